package app;

/**
 * The decimal value equals the hex noted below; keep both in step.
 */
public final class StyleableAttrs {
	// aapt resource value: 0x7f0c006a
	public static final int STYLEABLE_ATTRS_01 = 2131492970;
}
