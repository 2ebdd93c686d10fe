package app;

/* Resource id constants. */
public final class ResourceIds {
    /**
     * Each name is its value in hex, for example 0x7f08006a = 2131230826, and all twelve agree, so
     * change a name and value together.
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
    /**
     * Set at declaration, these are compile-time constants that are copied into calling classes,
     * so changing one needs those callers recompiled.
     */
    public static final int pendingBuffer = 2131232255;
    public static final int activeDevices = 2131232253;
    public static final int commandQueue = 2131232252;
    public static final int styleable17 = 2131232251;
    public static final int characteristicMap = 2131232250;
    public static final int dirty = 2131232249;
    public static final int enabled = 2131232256;
    public static final int wakeLock = 2131230823;
    public static final int STYLEABLE_ATTRS_02 = 2131230819;
    public static final int STYLEABLE_ATTRS_04 = 2131230821;
    public static final int STYLEABLE_ATTRS_01 = 2131230818;
    public static final int STYLEABLE_ATTRS_03 = 2131230820;

    static {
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
