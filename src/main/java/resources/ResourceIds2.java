/*
 * Holds one named int constant that other code reads through the class name.
 */
package resources;

public final class ResourceIds2
{    public static final int STYLEABLE_ATTRS_01 = 2131232285;
}
