package resources;

// Indices into STYLEABLE_ATTRS_01 and the attribute identifiers of that styleable
public final class StyleableAttrs {
    /**
     * Each index must stay below STYLEABLE_ATTRS_01.length, which is 13.
     */
    public static final int STYLEABLE_ATTRS_02 = 4;
    public static final int wakeLock = 0;
    public static final int device = 7;
    public static final int STYLEABLE_ATTRS_03 = 12;
    public static final int STYLEABLE_ATTRS_04 = 2;
    public static final int context = 11;
    public static final int handler = 10;
    public static final int bluetoothAdapter = 6;
    public static final int busy = 8;
    public static final int gatt = 9;
    public static final int connectLatch = 1;
    public static final int bluetoothOn = 3;
    public static final int collectInfo = 5;
    /**
     * The indices above use 0 through 12 once each, so reordering or removing an entry means
     * renumbering them.
     */
    public static final int[] STYLEABLE_ATTRS_01 = {
			16843071, 16843072,
			2130968674, 2130968675, 2130968676, 2130968677, 2130968678,
			2130968679, 2130968745, 2130968746, 2130968747,
			2130968748, 2130968749};
}
