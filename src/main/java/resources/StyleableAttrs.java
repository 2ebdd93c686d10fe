/*
 * Declares only constants and no methods: int index names that pick slots of STYLEABLE_ATTRS_01,
 * and int arrays of identifiers. A slot is read as STYLEABLE_ATTRS_01[index]. Several identifiers
 * recur across arrays, and each array lists its values in ascending order.
 */
package resources;

// Indices into STYLEABLE_ATTRS_01 and the attribute identifiers of that styleable
public final class StyleableAttrs {
    /**
     * Named indices are 0, 1, 3, 5, 6, 7, 8 and 9, so positions 2, 4 and 10 to 12 of the 13-entry
     * array have no name.
     */
    public static final int wakeLock = 0;
    /**
     * Example: STYLEABLE_ATTRS_01[device] reads element 7, 2130968679.
     */
    public static final int device = 7;
    public static final int bluetoothAdapter = 6;
    public static final int busy = 8;
    /**
     * At 9, the largest index, this reads 2130968746 and stays below the array length of 13.
     */
    public static final int gatt = 9;
    public static final int connectLatch = 1;
    public static final int bluetoothOn = 3;
    public static final int collectInfo = 5;
    /**
     * The indices above are each used once, so reordering or removing an entry means
     * renumbering them.
     */
    public static final int[] STYLEABLE_ATTRS_01 = {
			16843071, 16843072,
			2130968674, 2130968675, 2130968676, 2130968677, 2130968678,
			2130968679, 2130968745, 2130968746, 2130968747,
			2130968748, 2130968749};
    /**
     * The trailing comma adds no element, so this holds one value, the same as the first entry of
     * dirty.
     */
    public static final int[] STYLEABLE_ATTRS_02 = new int[]{0x010100b3,};
    /**
     * Its only entry, 0x0101013f, is the same number as 16843071, element 0 of STYLEABLE_ATTRS_01.
     */
    public static final int[] STYLEABLE_ATTRS_03 = new int[]{0x0101013f};
    /**
     * Zero-length: a loop over it runs no iterations, and any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_ATTRS_04 = new int[]{};
    /**
     * Entries here and in each array below are in ascending numeric order.
     */
    public static final int[] context              = new int[]{
            0x7f040039, 0x7f04003a, 0x7f04008f, 0x7f04010b, 0x7f04020d, 0x7f04025d,
    };

    public static final int[] scanning              = new int[]{
            0x7f0400cf, 0x7f040125,
    };

    public static final int[] handler               = new int[]{
            0x7f04003f, 0x7f0400c5, 0x7f0400d8, 0x7f040157, 0x7f0401a1, 0x7f0401ca,
            0x7f0401cb, 0x7f0401cc,
    };

    public static final int[] ThemeHelper           = new int[]{
            0x7f040029, 0x7f04002a, 0x7f04003e, 0x7f040094, 0x7f0400c1, 0x7f040108,
            0x7f0401f9, 0x7f04024a,
    };

    public static final int[] mtuLatch              = new int[]{
            0x10100af, 0x10100c4, 0x1010126, 0x1010127, 0x1010128, 0x7f0400bd,
            0x7f0400bf, 0x7f040178, 0x7f0401ef,
    };

    public static final int[] dirty                = new int[]{
            0x10100b3, 0x10100f4, 0x10100f5, 0x1010181,
    };

    public static final int[] characteristicMap              = new int[]{
            0x10102ac, 0x10102ad,
    };

    public static final int[] styleable17              = new int[]{
            0x101000e, 0x10100d0, 0x1010194, 0x10101de, 0x10101df, 0x10101e0,
    };

    /**
     * 23 entries; five of them, 0x101000e through 0x10101df, also appear in styleable17.
     */
    public static final int[] commandQueue              = new int[]{
            0x1010002, 0x101000e, 0x10100d0, 0x1010106, 0x1010194, 0x10101de,
            0x10101df, 0x10101e1, 0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5,
            0x101026f, 0x7f04000d, 0x7f04001f, 0x7f040020, 0x7f040028, 0x7f0400a2,
            0x7f04011e, 0x7f04011f, 0x7f0401b4, 0x7f0401ee, 0x7f040263,
    };

    public static final int[] activeDevices              = new int[]{
            0x10100ae, 0x101012c, 0x101012d, 0x101012e, 0x101012f, 0x1010130,
            0x1010131, 0x7f0401c6, 0x7f040208,
    };

    public static final int[] protocolHelper              = new int[]{
            0x1010176, 0x10102c9, 0x7f0401b5,
    };

    /**
     * Single entry, so 0 is its only valid index.
     */
    public static final int[] pendingBuffer              = new int[]{
            0x7f0401ff,
    };

    public static final int[] enabled              = new int[]{
            0x10100da, 0x101011f, 0x1010220, 0x1010264, 0x7f040088, 0x7f0400a1,
            0x7f0400b7, 0x7f040109, 0x7f040120, 0x7f040137, 0x7f0401cd, 0x7f0401ce,
            0x7f0401e6, 0x7f0401e7, 0x7f040209, 0x7f04020e, 0x7f04026a,
    };

    public static final int[] styleable18              = new int[]{
            0x10100b2, 0x1010176, 0x101017b, 0x1010262, 0x7f0401c3,
    };

    public static final int[] firstCharacteristic              = new int[]{
            0x1010124, 0x1010125, 0x1010142, 0x7f0401f1, 0x7f0401fc, 0x7f04020f,
            0x7f040210, 0x7f040213, 0x7f04024b, 0x7f04024c, 0x7f04024d, 0x7f040264,
            0x7f040265, 0x7f040266,
    };

    public static final int[] cachedResult              = new int[]{
            0x7f04002d, 0x7f04006e, 0x7f0400b9, 0x7f0400c8, 0x7f0401c5, 0x7f0401d4,
            0x7f0401e9, 0x7f0401ea, 0x7f040211,
    };

    /**
     * At 29 entries the largest table; its second value, 0x1010140, equals 16843072, element 1 of
     * STYLEABLE_ATTRS_01.
     */
    public static final int[] readCharacteristic              = new int[]{
            0x10100af, 0x1010140, 0x7f04005a, 0x7f040090, 0x7f040091, 0x7f0400a3,
            0x7f0400a4, 0x7f0400a5, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8, 0x7f040153,
            0x7f040154, 0x7f040159, 0x7f0401b0, 0x7f0401b1, 0x7f0401c3, 0x7f04020a,
            0x7f04020b, 0x7f04020c, 0x7f040253, 0x7f040255, 0x7f040256, 0x7f040257,
            0x7f040258, 0x7f040259, 0x7f04025a, 0x7f04025b, 0x7f04025c,
    };

    public static final int[] checksum              = new int[]{
            0x1010000, 0x10100da, 0x7f0401b7, 0x7f0401b8, 0x7f040249,
    };

    /**
     * 0x10100d0 also appears in styleable17 and commandQueue; each array is a separate object, so
     * changing one leaves the others as they are.
     */
    public static final int[] ZERO_FLAG              = new int[]{
            0x10100d0, 0x10100f2, 0x10100f3,
    };
}
