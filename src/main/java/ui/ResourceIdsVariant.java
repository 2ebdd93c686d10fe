/*
 * Declares the same four styleable names as ResourceIds, but with different values and no context
 * entry.
 */
package ui;

// Resource ids, assigned when the class is initialized.
public final class ResourceIdsVariant {
	public static final int STYLEABLE_ATTRS_01;
	public static final int STYLEABLE_ATTRS_02;
	public static final int STYLEABLE_ATTRS_03;
	public static final int STYLEABLE_ATTRS_04;

	static {
		STYLEABLE_ATTRS_01 = 2131493023;
		STYLEABLE_ATTRS_02 = 2131493029;
		STYLEABLE_ATTRS_03 = 2131493022;
		STYLEABLE_ATTRS_04 = 2131493024;
	}
}
