/*
 * Holds four styleable attribute ids and a context id as static int finals, all set in one static
 * initializer.
 */
package ui;

// Resource ids, assigned when the class is initialized.
public final class ResourceIds {
	public static final int STYLEABLE_ATTRS_01;
	public static final int STYLEABLE_ATTRS_02;
	public static final int STYLEABLE_ATTRS_03;
	public static final int STYLEABLE_ATTRS_04;

	public static final int context;

	static {
		STYLEABLE_ATTRS_01 = 2131296405;
		STYLEABLE_ATTRS_02 = 2131296549;
		STYLEABLE_ATTRS_03 = 2131296318;
		STYLEABLE_ATTRS_04 = 2131296510;
		context = 2131296561;
	}
}
