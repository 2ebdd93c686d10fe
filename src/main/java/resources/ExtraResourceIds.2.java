package resources;

/**
 * Resource id kept as a raw value.
 */
public final class ExtraResourceIds {
    /**
     * Same name as constants in other classes, but a different value.
     */
    public static final int STYLEABLE_ATTRS_01 = 2131230852;
}
