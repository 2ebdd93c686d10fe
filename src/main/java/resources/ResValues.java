/*
 * Holds only the four STYLEABLE_ATTRS values, set in the static initializer so callers read them
 * at run time.
 */
package resources;

// Android resource identifiers.
public final class ResValues {
    public static final int STYLEABLE_ATTRS_02;
    public static final int STYLEABLE_ATTRS_04;
    public static final int STYLEABLE_ATTRS_01;
    public static final int STYLEABLE_ATTRS_03;

    static {
        STYLEABLE_ATTRS_02 = 2131886253;
        STYLEABLE_ATTRS_04 = 2131886466;
        STYLEABLE_ATTRS_01 = 2131886101;
        STYLEABLE_ATTRS_03 = 2131886454;
    }
}
