/*
 * Holds int values under the same twelve names as ResAttrs, set in the static initializer so they
 * are not compile-time constants. A name therefore resolves to a different number depending on
 * which class it is read from.
 */
package resources;

// Android resource identifiers.
public final class ResStrings {
    public static final int wakeLock;
    public static final int STYLEABLE_ATTRS_02;
    public static final int device;
    public static final int STYLEABLE_ATTRS_04;
    public static final int busy;
    public static final int bluetoothAdapter;
    public static final int gatt;
    public static final int collectInfo;
    public static final int STYLEABLE_ATTRS_01;
    public static final int STYLEABLE_ATTRS_03;
    public static final int context;
    public static final int handler;

    static {
        // ResAttrs and ResIds hold other numbers under this name.
        wakeLock = 2131820568;
        STYLEABLE_ATTRS_02 = 2131820564;
        device = 2131820571;
        STYLEABLE_ATTRS_04 = 2131820566;
        busy = 2131820577;
        bluetoothAdapter = 2131820570;
        gatt = 2131820572;
        collectInfo = 2131820573;
        STYLEABLE_ATTRS_01 = 2131820545;
        STYLEABLE_ATTRS_03 = 2131820565;
        context = 2131820567;
        handler = 2131820569;
    }
}
