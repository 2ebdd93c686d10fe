package resources;

/**
 * These compile-time constants are inlined into callers, so changing any value requires
 * recompiling every user.
 */
public final class ResourceIds
{    public static final int STYLEABLE_ATTRS_01 = 2131165378;
    public static final int STYLEABLE_ATTRS_02 = 2131165382;
    public static final int STYLEABLE_ATTRS_03 = 2131165383;
    public static final int STYLEABLE_ATTRS_04 = 2131165388;
    public static final int wakeLock = 2131165402;
    public static final int context = 2131165401;
    public static final int handler = 2131165405;
    public static final int bluetoothAdapter = 2131165407;
}
