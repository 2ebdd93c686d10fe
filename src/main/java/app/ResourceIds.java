package app;

/**
 * Compile-time constants are copied into callers, so changing a value here takes effect only after
 * those callers recompile. Every value here is distinct.
 */
public final class ResourceIds {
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
}
