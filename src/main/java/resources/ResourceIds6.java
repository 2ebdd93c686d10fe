/*
 * Holds three named int constants and no other state or behavior.
 */
package resources;

public final class ResourceIds6
{    public static final int STYLEABLE_ATTRS_01 = 2131492915;
    public static final int STYLEABLE_ATTRS_02 = 2131492916;
    public static final int STYLEABLE_ATTRS_03 = 2131492923;
}
