/*
 * Holds a single int constant that callers read through the class name.
 */
package resources;

public final class ResourceIds4
{    public static final int STYLEABLE_ATTRS_01 = 2131361794;
}
