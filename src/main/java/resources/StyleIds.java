package resources;

/**
 * Names match ResourceIds but values differ; don't swap the classes.
 */
public final class StyleIds {

	public static final int STYLEABLE_ATTRS_02 = 2131886306;

	public static final int STYLEABLE_ATTRS_01 = 2131886305;

}
