/*
 * Maps names to int resource id values in public static final fields and has no behaviour of its
 * own. Most fields are set inline in groups separated by blank lines. The twelve fields at the end
 * are blank finals whose values the static initializer assigns, and this changes how callers see
 * them.
 */
package app;

/**
 * Resource id values used by the app.
 * Compile-time constants are copied into callers, so changing a value here takes effect only after
 * those callers recompile. Every value here is distinct.
 */
public final class ResourceIds {
    /**
     * These values are given inline as constant expressions, so they can serve as switch case
     * labels, and callers refer to them by field name.
     */
    public static final int wakeLock = 2131099966;
    public static final int STYLEABLE_ATTRS_02 = 2131099958;
    public static final int device = 2131099969;
    public static final int connectLatch = 2131099991;
    public static final int characteristicMap = 2131099997;
    public static final int STYLEABLE_ATTRS_04 = 2131099960;
    public static final int bluetoothOn = 2131099990;
    public static final int dirty = 2131099996;
    public static final int busy = 2131099989;
    public static final int bluetoothAdapter = 2131099968;
    public static final int gatt = 2131099983;
    public static final int collectInfo = 2131099984;
    public static final int STYLEABLE_ATTRS_01 = 2131099957;
    public static final int ThemeHelper = 2131099993;
    public static final int STYLEABLE_ATTRS_03 = 2131099959;
    public static final int mtuLatch = 2131099994;
    public static final int context = 2131099961;
    public static final int handler = 2131099967;

    /**
     * From here down to connectionState, the values lie between 2131296509 and 2131296634, above
     * every value in the first group.
     */
    public static final int activeDevices = 2131296567;
    public static final int commandQueue = 2131296545;
    public static final int firstCharacteristic = 2131296575;
    public static final int gattCallback = 2131296617;
    public static final int protocolHelper = 2131296568;
    public static final int readCharacteristic = 2131296577;
    public static final int stateReceiver = 2131296607;
    public static final int retryTask = 2131296629;
    public static final int ZERO_FLAG = 2131296579;

    public static final int buffer = 2131296606;
    public static final int cachedResult = 2131296576;
    public static final int checksum = 2131296578;
    public static final int pendingByte = 2131296585;
    public static final int deviceReceiver = 2131296616;
    public static final int scanning = 2131296574;
    public static final int enabled = 2131296573;
    public static final int bytesRemaining = 2131296596;
    public static final int finished = 2131296580;
    public static final int pendingBuffer = 2131296569;
    public static final int styleable17 = 2131296509;

    public static final int MODE_COLOR_TEXT = 2131296631;
    public static final int MODE_NUMBERED_LIST = 2131296630;
    public static final int MODE_VIBRATION = 2131296634;

    public static final int connectionState = 2131296595;

    /**
     * These are blank finals, not constant variables, so callers read them from this class when it
     * is initialised and do not copy them in at compile time. A change to one of them takes effect
     * without recompiling callers, but none of them can be used as a switch case label.
     */
    public static final int id7f08006a;
    public static final int id7f08006f;
    public static final int id7f08006e;
    public static final int id7f08006d;
    public static final int id7f080069;
    public static final int id7f08006b;
    public static final int id7f08006c;
    public static final int id7f080070;
    public static final int id7f080071;
    public static final int id7f0805fe;
    public static final int id7f080066;
    public static final int id7f080068;

    static {
        // Each blank final above must be assigned exactly once in this block, because a missing or
        // repeated assignment is a compile error. Any new blank final field needs its own line
        // here.
        id7f08006a = 2131230826;
        id7f08006f = 2131230831;
        id7f08006e = 2131230830;
        id7f08006d = 2131230829;
        id7f080069 = 2131230825;
        id7f08006b = 2131230827;
        id7f08006c = 2131230828;
        id7f080070 = 2131230832;
        id7f080071 = 2131230833;
        id7f0805fe = 2131232254;
        id7f080066 = 2131230822;
        id7f080068 = 2131230824;
    }
}
