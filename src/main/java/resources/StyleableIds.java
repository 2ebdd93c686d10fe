package resources;

/**
 * Generated resource ids.
 */

public final class StyleableIds {
    /**
     * Compile-time constants are inlined into callers, so changed values need callers recompiled.
     */
    public static final int STYLEABLE_ATTRS_01 = 2131165413;
    public static final int STYLEABLE_ATTRS_02 = 2131165414;
    public static final int STYLEABLE_ATTRS_03 = 2131165415;
}
