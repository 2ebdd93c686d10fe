package resources;

/**
 * Styleable attribute arrays and the indices of their entries.
 */
public final class StyleableIds {
  /**
   * These ints are positions into the arrays below, not attribute ids. Values repeat freely, so
   * each index only makes sense against its own array.
   */
  public static final int scanning = 1;

  public static final int wakeLock = 0;

  public static final int pendingByte = 8;

  public static final int finished = 7;

  public static final int STYLEABLE_ATTRS_02 = 0;

  public static final int gattCallback = 1;

  public static final int firstCharacteristic = 2;

  public static final int enabled = 0;

  public static final int device = 3;

  public static final int connectLatch = 1;

  public static final int characteristicMap = 5;

  public static final int STYLEABLE_ATTRS_04 = 2;

  public static final int deviceReceiver = 0;

  public static final int readCharacteristic = 4;

  public static final int bluetoothOn = 0;

  public static final int activeDevices = 8;

  public static final int dirty = 4;

  public static final int styleable17 = 6;

  public static final int cachedResult = 3;

  public static final int bluetoothAdapter = 2;

  public static final int gatt = 4;

  public static final int commandQueue = 7;

  public static final int collectInfo = 5;

  public static final int ThemeHelper = 2;

  public static final int STYLEABLE_ATTRS_03 = 1;

  public static final int mtuLatch = 3;

  public static final int protocolHelper = 9;

  public static final int connectionState = 9;

  public static final int ZERO_FLAG = 6;

  /**
   * 11 is the largest index. Only the twelve-entry pendingBuffer array reaches it, and reading it
   * from any shorter array would go out of bounds.
   */
  public static final int buffer = 11;

  public static final int checksum = 5;

  public static final int bytesRemaining = 10;

  public static final int handler = 1;

  /**
   * Entries are listed in ascending order. Adding, removing or reordering one shifts every index
   * after it. Entry 2 equals AttrValues.ATTR_VALUE.
   */
  public static final int[] STYLEABLE_ATTRS_01 = {16843173, 16843551, 2130968615};

  public static final int[] context = {2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833};

  public static final int[] busy = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968826, 2130968834, 2130968835, 2130968836, 2130969191};

  public static final int[] pendingBuffer = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

  public static final int[] stateReceiver = {16843173, 16844052};
}
