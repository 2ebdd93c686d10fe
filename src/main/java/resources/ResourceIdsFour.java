/*
 * Four blank-final int identifiers, each set once by the static initializer.
 */
package resources;

public final class ResourceIdsFour {
    public static final int STYLEABLE_ATTRS_02;
    public static final int STYLEABLE_ATTRS_04;
    public static final int STYLEABLE_ATTRS_01;
    public static final int STYLEABLE_ATTRS_03;

    static {
        // Generated resource identifiers
        STYLEABLE_ATTRS_02 = 2131099757;
        // Values rise by one per suffix: 01 is 2131099756, 04 is 2131099759.
        STYLEABLE_ATTRS_04 = 2131099759;
        STYLEABLE_ATTRS_01 = 2131099756;
        STYLEABLE_ATTRS_03 = 2131099758;
    }
}
