/*
 * One constant int identifier, set once by the static block.
 */
package resources;

public final class ResourceIdsTwo {
    public static final int STYLEABLE_ATTRS_01;

    static {
        // Generated resource identifier
        STYLEABLE_ATTRS_01 = 2131886292;
    }
}
