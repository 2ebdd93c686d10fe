/*
 * Holds integer view ids as compile-time constants for other code to look up; the class has no
 * state or methods. Every value lies between 0x7f080006 and 0x7f080059, so all of them share the
 * high bits 0x7f08 and differ only in the low byte, and no two fields share a value.
 */
package ll1lll11l11l1ll1lll11ll11l1l11ll111l11lll111ll11l111ll111l1l11ll11ll1llll111ll111ll111111111l1ll1ll1l1l1l111lll1ll11l1l1111l1l1ll1ll1ll1ll1lll11ll11ll1llll11lllll1l11l1l1111llll1lllll111l1l1ll111111l111ll1l1111l1l1l11l1111ll11111ll1lll111ll1ll11ll111ll1l1;

// View ids; names without a known use carry the id's low bits in hex.
public final class ResourceIds {
    /**
     * Named fields follow the same numbering as the hex-suffixed ones: 2131230779 is 0x7f08003b.
     * These are static final primitives with constant initializers, so javac copies their values
     * into each class that uses them, and changing one here means recompiling those classes.
     */
    public static final int activeDevices = 2131230779;
    public static final int bluetoothAdapter = 2131230740;
    public static final int commandQueue = 2131230778;
    public static final int connectLatch = 2131230750;
    public static final int continuous = 2131230808;
    public static final int context = 2131230733;
    public static final int device = 2131230741;
    public static final int dirty = 2131230754;
    public static final int enabled = 2131230782;
    public static final int enabled2 = 2131230807;
    public static final int finished = 2131230794;
    public static final int handler = 2131230739;
    public static final int mtuLatch = 2131230753;
    public static final int pendingBuffer = 2131230781;
    public static final int pendingByte = 2131230795;
    public static final int scanning = 2131230788;
    public static final int styleable17 = 2131230767;
    public static final int wakeLock = 2131230734;
    public static final int ThemeHelper = 2131230751;
    /**
     * This shows how the suffix is derived: 2131230726 minus 0x7f080000 (2131230720) leaves 6,
     * which gives the suffix 7f080006.
     */
    public static final int id_7f080006 = 2131230726;
    public static final int id_7f080008 = 2131230728;
    public static final int id_7f080009 = 2131230729;
    public static final int id_7f08000c = 2131230732;
    public static final int id_7f080017 = 2131230743;
    public static final int id_7f080018 = 2131230744;
    public static final int id_7f080019 = 2131230745;
    public static final int id_7f08001c = 2131230748;
    public static final int id_7f080023 = 2131230755;
    public static final int id_7f08003c = 2131230780;
    public static final int id_7f080045 = 2131230789;
    public static final int id_7f080046 = 2131230790;
    public static final int id_7f080047 = 2131230791;
    public static final int id_7f080048 = 2131230792;
    public static final int id_7f080049 = 2131230793;
    public static final int id_7f08004d = 2131230797;
    public static final int id_7f08004e = 2131230798;
    public static final int id_7f08004f = 2131230799;
    public static final int id_7f080050 = 2131230800;
    public static final int id_7f080051 = 2131230801;
    public static final int id_7f080052 = 2131230802;
    public static final int id_7f080053 = 2131230803;
    public static final int id_7f080054 = 2131230804;
    public static final int id_7f080055 = 2131230805;
    public static final int id_7f080056 = 2131230806;
    /**
     * This is the largest id in the table, 0x7f080059; a new entry that repeats a listed value
     * would make two fields indistinguishable.
     */
    public static final int id_7f080059 = 2131230809;
}
