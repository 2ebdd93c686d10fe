/*
 * Holds int constants and public int arrays of ids that code reads by position. If a small
 * constant is used as a position into an array, it must stay below that array's length, or the
 * read throws ArrayIndexOutOfBoundsException. Several arrays repeat others, both here and in
 * StyleableValues. The names context, wakeLock, handler and bluetoothAdapter exist in both classes
 * with different contents, so a reference must name its class. Final fixes only each array
 * reference, not its elements, so a write to any element is seen by every reader.
 */
package resources;

/**
 * Generated resource ids.
 * Styleable attribute arrays and the indices of their entries.
 */

public final class StyleableIds {
    /**
     * Zero has no bits set, so OR-ing it into a set of flags changes nothing.
     */
    public static final int ZERO_FLAG = 0x0;

    /**
     * Used as a position, 1 picks the second entry and fits any array here with two or more
     * entries.
     */
    public static final int gattCallback = 1;

    /**
     * Used as a position, 5 picks the sixth entry, for example the last id of context. It is out
     * of range for shorter arrays such as gatt, which has four entries.
     */
    public static final int collectInfo = 5;

    /**
     * Used as a position, 3 picks the fourth entry, which is the last one of gatt, commandQueue
     * and busy.
     */
    public static final int mtuLatch = 3;

    /**
     * 29 ids in ascending order; its first two values also open context.
     */
    public static final int[] STYLEABLE_ATTRS_01 = new int[]{
            2130968633, 2130968634, 2130968635, 2130968739, 2130968740,
            2130968741, 2130968742, 2130968743, 2130968744, 2130968758,
            2130968764, 2130968765, 2130968778, 2130968843, 2130968848,
            2130968853, 2130968854, 2130968856, 2130968868, 2130968878,
            2130968915, 2130969010, 2130969027, 2130969032, 2130969033,
            2130969098, 2130969101, 2130969171, 2130969181
    };

    /**
     * One entry, so only position 0 is valid; the same id also opens characteristicMap and
     * STYLEABLE_ATTRS_07.
     */
    public static final int[] STYLEABLE_ATTRS_02 = new int[]{
            16842931
    };

    public static final int[] STYLEABLE_ATTRS_03 = new int[]{
            16843071
    };

    /**
     * Length 0, so a loop over it does nothing and reading any position throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_ATTRS_04 = new int[]{};

    /**
     * Six entries, so positions 0 through 5 are valid; collectInfo (5) would read the last one.
     */
    public static final int[] context = new int[]{
            2130968633, 2130968634, 2130968719, 2130968843, 2130969101,
            2130969181
    };

    public static final int[] wakeLock = new int[]{
            2130968783, 2130968869
    };

    /**
     * Eight ids in ascending order; its first id also appears second in STYLEABLE_ATTRS_10.
     */
    public static final int[] handler = new int[]{
            16842994, 2130968667, 2130968668, 2130968904, 2130968905,
            2130969007, 2130969074, 2130969075
    };

    /**
     * Holds the same six ids in the same order as MODE_COLOR_TEXT, so a change to one leaves the
     * two different.
     */
    public static final int[] bluetoothAdapter = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532,
            16843533
    };

    /**
     * Its second id is also the first of gatt and the only entry of MODE_NUMBERED_LIST.
     */
    public static final int[] device = new int[]{
            16842960, 16843161
    };

    public static final int[] gatt = new int[]{
            16843161, 16843849, 16843850, 16843851
    };

    public static final int[] commandQueue = new int[]{
            16843033, 2130969085, 2130969169, 2130969170
    };

    public static final int[] busy = new int[]{
            16843074, 2130969166, 2130969167, 2130969168
    };

    /**
     * Seven entries; its first id also opens STYLEABLE_ATTRS_05.
     */
    public static final int[] bluetoothOn = new int[]{
            16842804, 16843117, 16843118, 16843119, 16843120,
            16843666, 16843667
    };

    /**
     * Eleven entries; its last two ids also end betweenDays.
     */
    public static final int[] STYLEABLE_ATTRS_05 = new int[]{
            16842804, 2130968628, 2130968629, 2130968630, 2130968631,
            2130968632, 2130968824, 2130968827, 2130968886, 2130968900,
            2130969134
    };

    /**
     * The longest array in this class, with its ids in ascending order.
     */
    public static final int[] styleable38 = new int[]{
            16842839, 16842926, 2130968576, 2130968577, 2130968578,
            2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
            2130968590, 2130968591, 2130968592, 2130968593, 2130968594,
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
            2130968605, 2130968606, 2130968609, 2130968610, 2130968611,
            2130968612, 2130968613, 2130968627, 2130968647, 2130968661,
            2130968662, 2130968663, 2130968664, 2130968665, 2130968670,
            2130968671, 2130968687, 2130968692, 2130968725, 2130968726,
            2130968727, 2130968728, 2130968729, 2130968730, 2130968731,
            2130968732, 2130968733, 2130968736, 2130968751, 2130968760,
            2130968762, 2130968763, 2130968766, 2130968768, 2130968771,
            2130968772, 2130968774, 2130968775, 2130968777, 2130968853,
            2130968867, 2130968902, 2130968903, 2130968906, 2130968907,
            2130968908, 2130968909, 2130968910, 2130968911, 2130968912,
            2130969018, 2130969019, 2130969020, 2130969026, 2130969028,
            2130969039, 2130969040, 2130969041, 2130969042, 2130969064,
            2130969067, 2130969068, 2130969069, 2130969082, 2130969083,
            2130969106, 2130969145, 2130969146, 2130969147, 2130969148,
            2130969150, 2130969151, 2130969152, 2130969153, 2130969156,
            2130969157, 2130969183, 2130969184, 2130969185, 2130969186,
            2130969193, 2130969195, 2130969196, 2130969197, 2130969198,
            2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
            2130969204
    };

    public static final int[] STYLEABLE_ATTRS_06 = new int[]{
            2130968614
    };

    /**
     * Matches StyleableValues.STYLEABLE_ATTRS_01 entry for entry, and its first id also opens
     * checksum.
     */
    public static final int[] styleable17 = new int[]{
            16843173, 16843551, 2130968615
    };

    public static final int[] firstCharacteristic = new int[]{
            16843015, 2130968672, 2130968673
    };

    /**
     * Matches StyleableValues.STYLEABLE_ATTRS_02 entry for entry.
     */
    public static final int[] enabled = new int[]{
            2130968884, 2130969092
    };

    /**
     * Matches StyleableValues.STYLEABLE_ATTRS_03 entry for entry.
     */
    public static final int[] characteristicMap = new int[]{
            16842931, 2130968889, 2130968890, 2130968891, 2130968894,
            2130968895, 2130968896
    };

    public static final int[] connectLatch = new int[]{
            2130968617, 2130968618, 2130968638, 2130968724, 2130968769,
            2130968840, 2130969081, 2130969162
    };

    /**
     * Six consecutive ids; it matches StyleableValues.STYLEABLE_ATTRS_04 entry for entry.
     */
    public static final int[] pendingByte = new int[]{
            2130968828, 2130968829, 2130968830, 2130968831, 2130968832,
            2130968833
    };

    /**
     * Matches StyleableValues.context entry for entry, despite the different name.
     */
    public static final int[] pendingBuffer = new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144,
            2130968826, 2130968834, 2130968835, 2130968836, 2130969191
    };

    /**
     * Matches StyleableValues.wakeLock entry for entry, so positions 0 through 11 are valid.
     */
    public static final int[] buffer = new int[]{
            16843165, 16843166, 16843169, 16843170, 16843171,
            16843172, 16843265, 16843275, 16844048, 16844049,
            16844050, 16844051
    };

    /**
     * Matches StyleableValues.handler entry for entry.
     */
    public static final int[] checksum = new int[]{
            16843173, 16844052
    };

    public static final int[] bytesRemaining = new int[]{
            16842927, 16842948, 16843046, 16843047, 16843048,
            2130968765, 2130968767, 2130968952, 2130969071
    };

    public static final int[] STYLEABLE_ATTRS_07 = new int[]{
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] readCharacteristic = new int[]{
            16843436, 16843437
    };

    /**
     * The comma after the only value is legal Java and adds no entry, so the length stays 1.
     */
    public static final int[] STYLEABLE_ATTRS_08 = new int[]{
            2130968947,
    };

    /**
     * Thirteen consecutive ids, so position i holds the first id plus i; for example, position 12
     * holds 2130969006.
     */
    public static final int[] finished = new int[]{
            2130968994, 2130968995, 2130968996, 2130968997, 2130968998,
            2130968999, 2130969000, 2130969001, 2130969002, 2130969003,
            2130969004, 2130969005, 2130969006
    };

    public static final int[] scanning = new int[]{
            16842766, 16842960, 16843156, 16843230, 16843231,
            16843232
    };

    /**
     * 23 ids in ascending order, so positions 0 through 22 are valid.
     */
    public static final int[] connectionState = new int[]{
            16842754, 16842766, 16842960, 16843014, 16843156,
            16843230, 16843231, 16843233, 16843234, 16843235,
            16843236, 16843237, 16843375, 2130968589, 2130968607,
            2130968608, 2130968616, 2130968738, 2130968862, 2130968863,
            2130969012, 2130969070, 2130969187
    };

    public static final int[] dirty = new int[]{
            16842926, 16843052, 16843053, 16843054, 16843055,
            16843056, 16843057, 2130969030, 2130969096
    };

    public static final int[] stateReceiver = new int[]{
            16843126, 16843465, 2130969013
    };

    /**
     * As with STYLEABLE_ATTRS_08, the trailing comma adds nothing and the array holds one entry.
     */
    public static final int[] retryTask = new int[]{
            2130969087,
    };

    public static final int[] activeDevices = new int[]{
            2130969014, 2130969017
    };

    /**
     * Matches StyleableValues.bluetoothAdapter entry for entry; its eleven entries take positions
     * 0 through 10.
     */
    public static final int[] deviceReceiver = new int[]{
            16842948, 16842993, 2130968819, 2130968820, 2130968821,
            2130968822, 2130968823, 2130968888, 2130969043, 2130969080,
            2130969086
    };

    /**
     * Seventeen entries, so positions 0 through 16 are valid.
     */
    public static final int[] ThemeHelper = new int[]{
            16842970, 16843039, 16843296, 16843364, 2130968712,
            2130968737, 2130968759, 2130968841, 2130968864, 2130968887,
            2130969037, 2130969038, 2130969062, 2130969063, 2130969097,
            2130969102, 2130969194
    };

    /**
     * Its last id also appears in STYLEABLE_ATTRS_01 and continuous.
     */
    public static final int[] protocolHelper = new int[]{
            16842930, 16843126, 16843131, 16843362, 2130969027
    };

    /**
     * Same contents as bluetoothAdapter in this class; keep the two in step.
     */
    public static final int[] MODE_COLOR_TEXT = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * One entry, the id that device holds second and gatt holds first.
     */
    public static final int[] MODE_NUMBERED_LIST = new int[]{
            16843161
    };

    /**
     * Fourteen entries in ascending order.
     */
    public static final int[] improvedMeasuring = new int[]{
            16843044, 16843045, 16843074, 2130969073, 2130969084,
            2130969103, 2130969104, 2130969107, 2130969163, 2130969164,
            2130969165, 2130969188, 2130969189, 2130969190
    };

    public static final int[] betweenDays = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906,
            16842907, 16843105, 16843106, 16843107, 16843108,
            16843692, 2130968827, 2130969134
    };

    /**
     * Same length as STYLEABLE_ATTRS_01 (29), and it shares several ids with it, but not all.
     */
    public static final int[] continuous = new int[]{
            16842927, 16843072, 2130968666, 2130968720, 2130968721,
            2130968739, 2130968740, 2130968741, 2130968742, 2130968743,
            2130968744, 2130968915, 2130968916, 2130968921, 2130969008,
            2130969009, 2130969027, 2130969098, 2130969099, 2130969100,
            2130969171, 2130969173, 2130969174, 2130969175, 2130969176,
            2130969177, 2130969178, 2130969179, 2130969180
    };

    public static final int[] cachedResult = new int[]{
            16842752, 16842970, 2130969015, 2130969016, 2130969161
    };

    public static final int[] STYLEABLE_ATTRS_09 = new int[]{
            16842964, 2130968636, 2130968637
    };

    /**
     * Three entries; its first id also appears in device, scanning and connectionState.
     */
    public static final int[] STYLEABLE_ATTRS_10 = new int[]{
            16842960, 16842994, 16842995
    };
}
