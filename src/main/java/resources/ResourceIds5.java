/*
 * Holds four int constants; as compile-time constants, their values are inlined into any code that
 * uses them.
 */
package resources;

public final class ResourceIds5
{    public static final int STYLEABLE_ATTRS_01 = 2130837505;
    public static final int STYLEABLE_ATTRS_02 = 2130837506;
    public static final int STYLEABLE_ATTRS_03 = 2130837512;
    public static final int STYLEABLE_ATTRS_04 = 2130837513;
}
