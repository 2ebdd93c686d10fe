/*
 * Two int constants, which javac inlines into each class that reads them.
 */
package resources;

public final class ExtraIds {

	public static final int STYLEABLE_ATTRS_02 = 2131099955;

	public static final int STYLEABLE_ATTRS_01 = 2131099954;

}
