package ids;

/**
 * Resource ids kept as raw values.
 */
public final class StyleableIds {
    /**
     * Declared out of order; by suffix, the values run 01, 02, 03 in steps of one.
     */
    public static final int STYLEABLE_ATTRS_02 = 2131296612;
    public static final int STYLEABLE_ATTRS_01 = 2131296611;
    public static final int STYLEABLE_ATTRS_03 = 2131296613;
}
