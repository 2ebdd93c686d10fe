package resources;

/**
 * Resource ids kept as raw values.
 */
public final class ResourceIds {

    /**
     * Values rise by one per field in declaration order from here.
     */
    public static final int STYLEABLE_ATTRS_01 = 2131820682;

    public static final int STYLEABLE_ATTRS_02 = 2131820683;

    public static final int STYLEABLE_ATTRS_03 = 2131820684;

    public static final int STYLEABLE_ATTRS_04 = 2131820685;

    public static final int ThemeHelper = 2131820686;

    public static final int busy = 2131820687;

    public static final int connectLatch = 2131820688;

    public static final int wakeLock = 2131820689;

    /**
     * One value below this is skipped, so the run is not contiguous.
     */
    public static final int context = 2131820691;

    public static final int handler = 2131820692;

    public static final int bluetoothAdapter = 2131820693;

    public static final int bluetoothOn = 2131820694;

    public static final int gatt = 2131820695;

    public static final int device = 2131820696;

    public static final int collectInfo = 2131820697;

}
