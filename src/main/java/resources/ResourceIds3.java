/*
 * Holds three fixed int constants that other code reads through the class name.
 */
package resources;

public final class ResourceIds3
{    public static final int STYLEABLE_ATTRS_01 = 2131886429;
    public static final int STYLEABLE_ATTRS_02 = 2131886624;
    public static final int STYLEABLE_ATTRS_03 = 2131886631;
}
