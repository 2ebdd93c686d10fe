/*
 * Exposes a single int identifier, fixed when the class initializes.
 */
package resources;

public final class ResourceIdsOne {
    public static final int STYLEABLE_ATTRS_01;

    static {
        // Generated resource identifier
        STYLEABLE_ATTRS_01 = 2131165354;
    }
}
