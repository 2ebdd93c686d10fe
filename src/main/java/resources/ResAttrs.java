/*
 * Holds twelve int values under fixed names, assigned once in the static initializer when the
 * class is first initialized. Because of this, they are not compile-time constants, and callers
 * read them at run time instead of inlining them.
 */
package resources;

// Android resource identifiers.
public final class ResAttrs {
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
        // No two of the twelve values here are equal, and the same names in other classes hold
        // other numbers.
        wakeLock = 2131165226;
        STYLEABLE_ATTRS_02 = 2131165194;
        device = 2131165595;
        STYLEABLE_ATTRS_04 = 2131165207;
        busy = 2131165599;
        bluetoothAdapter = 2131165236;
        gatt = 2131165596;
        collectInfo = 2131165598;
        STYLEABLE_ATTRS_01 = 2131165193;
        STYLEABLE_ATTRS_03 = 2131165206;
        context = 2131165225;
        handler = 2131165235;
    }
}
