/*
 * Holds eight int arrays of ids and eleven int constants. Each array repeats an array of
 * StyleableIds entry for entry, in the same order, under a different name, so the two copies must
 * change together. The names context, wakeLock, handler and bluetoothAdapter also exist in
 * StyleableIds with different contents, so a reference must name its class.
 */
package resources;

/**
 * Attribute id arrays and attribute indices.
 */

public final class StyleableValues {
    public static final int[] STYLEABLE_ATTRS_01 = {
            16843173,
            16843551,
            2130968615
    };

    public static final int[] STYLEABLE_ATTRS_02 = {
            2130968884,
            2130969092
    };

    public static final int[] STYLEABLE_ATTRS_03 = {
            16842931,
            2130968889,
            2130968890,
            2130968891,
            2130968894,
            2130968895,
            2130968896
    };

    public static final int[] STYLEABLE_ATTRS_04 = {
            2130968828,
            2130968829,
            2130968830,
            2130968831,
            2130968832,
            2130968833
    };

    public static final int[] context = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130968826,
            2130968834,
            2130968835,
            2130968836,
            2130969191
    };

    public static final int[] wakeLock = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    /**
     * Two entries, so any position above 1 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] handler = {
            16843173,
            16844052
    };

    public static final int[] bluetoothAdapter = {
            16842948,
            16842993,
            2130968819,
            2130968820,
            2130968821,
            2130968822,
            2130968823,
            2130968888,
            2130969043,
            2130969080,
            2130969086
    };

    /**
     * The eleven constants take each value from 0 to 10 exactly once. Used as positions, they all
     * fit only an array of 11 or more entries, such as bluetoothAdapter.
     */
    public static final int context17 = 0;
    public static final int bluetoothOn = 4;
    public static final int collectInfo = 2;
    public static final int busy = 3;
    public static final int characteristicMap = 9;
    public static final int styleable17 = 10;
    public static final int gatt = 1;
    public static final int bluetoothAdapter17 = 5;
    public static final int handler17 = 6;
    public static final int mtu = 7;
    public static final int wakeLock17 = 8;

}
