package resources;

/**
 * 资源 id 常量
 */
public final class ResourceIds {

    /**
     * Every field copies the R.id entry of the same name, so renaming or deleting that id stops
     * this class from compiling.
     */
    public static final int wakeLock = R.id.wakeLock;

    public static final int STYLEABLE_ATTRS_02 = R.id.STYLEABLE_ATTRS_02;

    public static final int device = R.id.device;

    public static final int connectLatch = R.id.connectLatch;

    public static final int characteristicMap = R.id.characteristicMap;

    public static final int STYLEABLE_ATTRS_04 = R.id.STYLEABLE_ATTRS_04;

    public static final int bluetoothOn = R.id.bluetoothOn;

    public static final int dirty = R.id.dirty;

    public static final int styleable17 = R.id.styleable17;

    public static final int busy = R.id.busy;

    public static final int bluetoothAdapter = R.id.bluetoothAdapter;

    public static final int gatt = R.id.gatt;

    public static final int commandQueue = R.id.commandQueue;

    public static final int collectInfo = R.id.collectInfo;

    public static final int STYLEABLE_ATTRS_01 = R.id.STYLEABLE_ATTRS_01;

    public static final int ThemeHelper = R.id.ThemeHelper;

    public static final int STYLEABLE_ATTRS_03 = R.id.STYLEABLE_ATTRS_03;

    public static final int mtuLatch = R.id.mtuLatch;


    /**
     * Despite their names, context and handler hold int resource ids, not Context or Handler
     * objects.
     */
    public static final int context = R.id.context;

    public static final int handler = R.id.handler;
}
