/*
 * Holds a flat table of named int constants that other code reads as identifiers; the class has no
 * methods or state, and each field is a public static final int with a literal initializer.
 */
package resources;

/** Application attribute resource IDs. */
public final class AttrIds {
  /**
   * Each field here is a compile-time constant, so the Java compiler copies its value into every
   * class that uses it; changing a value without recompiling those classes leaves them holding the
   * old number.
   */
  public static final int scanning = 2130968763;
  public static final int wakeLock = 2130968585;
  public static final int pendingByte = 2130969019;
  public static final int finished = 2130968906;
  /**
   * Fields are not sorted by value, so code should refer to them by name rather than rely on their
   * position or on neighbouring values.
   */
  public static final int STYLEABLE_ATTRS_02 = 2130968579;
  public static final int gattCallback = 2130969083;
  public static final int firstCharacteristic = 2130968770;
  public static final int enabled = 2130968736;
  public static final int device = 2130968599;
  public static final int connectLatch = 2130968612;
  public static final int characteristicMap = 2130968687;
  public static final int STYLEABLE_ATTRS_04 = 2130968583;
  public static final int deviceReceiver = 2130969067;
  public static final int readCharacteristic = 2130968777;
  public static final int bluetoothOn = 2130968611;
  public static final int activeDevices = 2130968728;
  public static final int dirty = 2130968670;
  public static final int styleable17 = 2130968725;
  public static final int busy = 2130968606;
  public static final int cachedResult = 2130968771;
  public static final int bluetoothAdapter = 2130968588;
  /**
   * As constant expressions these values can serve as case labels in a switch statement; two
   * fields sharing one value would fail to compile as labels in the same switch.
   */
  public static final int MODE_COLOR_TEXT = 2130969183;
  public static final int gatt = 2130968603;
  public static final int commandQueue = 2130968727;
  public static final int collectInfo = 2130968605;
  public static final int STYLEABLE_ATTRS_01 = 2130968578;
  public static final int retryTask = 2130969106;
  public static final int ThemeHelper = 2130968613;
  public static final int STYLEABLE_ATTRS_03 = 2130968581;
  public static final int mtuLatch = 2130968627;
  public static final int MODE_NUMBERED_LIST = 2130969157;
  public static final int protocolHelper = 2130968729;
  public static final int connectionState = 2130969026;
  public static final int stateReceiver = 2130969064;
  public static final int context = 2130968584;
  public static final int ZERO_FLAG = 2130968867;
  public static final int MODE_VIBRATION = 2130969184;
  public static final int pendingBuffer = 2130968730;
  public static final int buffer = 2130969040;
  public static final int checksum = 2130968853;
  public static final int bytesRemaining = 2130969039;
  /**
   * No code in this class depends on the order or count of fields, so entries can be added
   * anywhere.
   */
  public static final int handler = 2130968586;
}
