package app;

/**
 * Resource id values used by the app.
 */
public final class ResourceIds {

    /**
     * Each field is a compile-time constant, so classes compiled against it hold a copy of the
     * number itself. Changing a value only takes effect in callers that are recompiled too.
     */
    public static final int context = 2131296269;
    public static final int collectInfo = 2131296319;
    public static final int handler = 2131296275;
    public static final int bluetoothOn = 2131296377;
    public static final int device = 2131296278;
    public static final int activeDevices = 2131296567;
    public static final int commandQueue = 2131296545;
    public static final int connectLatch = 2131296384;
    public static final int firstCharacteristic = 2131296575;
    public static final int gatt = 2131296296;
    public static final int gattCallback = 2131296617;
    public static final int mtuLatch = 2131296397;
    public static final int protocolHelper = 2131296568;
    public static final int readCharacteristic = 2131296577;
    public static final int stateReceiver = 2131296607;
    public static final int retryTask = 2131296629;
    public static final int ZERO_FLAG = 2131296579;

    public static final int buffer = 2131296606;
    public static final int cachedResult = 2131296576;
    public static final int checksum = 2131296578;
    public static final int pendingByte = 2131296585;
    public static final int dirty = 2131296415;
    public static final int deviceReceiver = 2131296616;
    public static final int characteristicMap = 2131296445;
    public static final int scanning = 2131296574;
    public static final int busy = 2131296376;
    public static final int enabled = 2131296573;
    public static final int bytesRemaining = 2131296596;
    public static final int finished = 2131296580;
    public static final int pendingBuffer = 2131296569;
    public static final int wakeLock = 2131296271;
    public static final int bluetoothAdapter = 2131296277;
    public static final int ThemeHelper = 2131296385;

    public static final int STYLEABLE_ATTRS_01 = 2131296263;
    public static final int STYLEABLE_ATTRS_02 = 2131296264;
    public static final int STYLEABLE_ATTRS_03 = 2131296265;
    public static final int STYLEABLE_ATTRS_04 = 2131296268;
    public static final int styleable17 = 2131296509;

    public static final int MODE_COLOR_TEXT = 2131296631;
    public static final int MODE_NUMBERED_LIST = 2131296630;
    public static final int MODE_VIBRATION = 2131296634;

    public static final int connectionState = 2131296595;
}
