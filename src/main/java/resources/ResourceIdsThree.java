/*
 * Holds one attribute identifier constant, assigned in a static initializer.
 */
package resources;

public final class ResourceIdsThree {
    public static final int STYLEABLE_ATTRS_01;

    static {
        // Generated attribute identifier
        STYLEABLE_ATTRS_01 = 2130968680;
    }
}
