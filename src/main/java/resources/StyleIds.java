package resources;

/**
 * Resource identifier constants.
 * Names match ResourceIds but values differ; don't swap the classes.
 */
public final class StyleIds {

	public static final int STYLEABLE_ATTRS_02 = 2131886306;

	public static final int STYLEABLE_ATTRS_01 = 2131886305;

	/**
	 * Inlined into callers at compile time; recompile them after changing it.
	 */
	public static final int styleId = 0x7f08005f;

}
