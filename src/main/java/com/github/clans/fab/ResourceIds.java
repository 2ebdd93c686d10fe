/*
 * Holds fixed integer tables for lookup: two arrays of ascending resource ids and a set of small
 * int constants whose values run from 0 to 38. Nothing here executes, so there is no shared state
 * or call order; callers read the fields directly. Each int constant is a compile-time constant,
 * so Java copies its value into the classes that use it, and changing one means rebuilding those
 * classes.
 */
package com.github.clans.fab;

/* Styleable attribute id arrays and the indices of single attributes within them. */
public final class ResourceIds {
    /**
     * Four plain ints with values 1, 6, 7 and 8, each small enough to index either array below.
     */
    public static final int STYLEABLE_ATTRS_01 = 1;
    public static final int STYLEABLE_ATTRS_02 = 6;
    public static final int STYLEABLE_ATTRS_03 = 7;
    public static final int STYLEABLE_ATTRS_04 = 8;
    /**
     * This array has 33 entries, so valid indices run from 0 to 32; the ids rise but skip values.
     * As with any Java array, final fixes only the reference, and any caller can still overwrite
     * elements.
     */
    public static final int[] STYLEABLE_ATTRS_01_IDS = {2130968636,
            2130968637, 2130968646, 2130968778, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801,
            2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809,
            2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817,
            2130968818, 2130968847, 2130968855, 2130968922, 2130969031, 2130969045, 2130969072, 2130969192};
    /**
     * This array has 39 consecutive ids, so valid indices run from 0 to 38, and every index
     * constant in this class fits it.
     */
    public static final int[] protocolHelper = {2130968954,
            2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962,
            2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970,
            2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978,
            2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986,
            2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992};
    /**
     * Values repeat across names (buffer and device are both 13, dirty and enabled2 both 21), so a
     * value alone does not show which slot a name is meant for.
     */
    public static final int bluetoothAdapter = 12;
    public static final int bluetoothOn = 17;
    public static final int buffer = 13;
    public static final int busy = 16;
    public static final int cachedResult = 5;
    public static final int characteristicMap = 22;
    public static final int checksum = 7;
    public static final int chromeClient = 37;
    public static final int collectInfo = 15;
    public static final int commandQueue = 24;
    public static final int connectLatch = 18;
    public static final int connectRetryLimit = 23;
    public static final int connectionState = 11;
    public static final int context = 9;
    public static final int continuous = 22;
    public static final int dirty = 21;
    public static final int device = 13;
    public static final int enabled2 = 21;
    public static final int finished = 9;
    public static final int firstCharacteristic = 4;
    public static final int gatt = 14;
    public static final int gattCallback = 16;
    public static final int handler = 11;
    public static final int mtuLatch = 20;
    public static final int numberOfReadings = 29;
    /**
     * pendingBuffer is 0, the first slot of either array.
     */
    public static final int pendingBuffer = 0;
    public static final int pendingByte = 10;
    public static final int readCharacteristic = 6;
    public static final int scanning = 2;
    public static final int stateReceiver = 14;
    public static final int wakeLock = 10;
    public static final int ZERO_FLAG = 8;
    public static final int MODE_VIBRATION = 20;
    public static final int activeDevices = 25;
    public static final int MODE_NUMBERED_LIST = 18;
    public static final int miBandProductId = 32;
    public static final int MODE_COLOR_TEXT = 19;
    /**
     * dashboardCharts, chartSummary, delay, googleFit, chromeClient and heartRate hold 33 to 38,
     * past the end of STYLEABLE_ATTRS_01_IDS; reading that array with them throws
     * ArrayIndexOutOfBoundsException, and only protocolHelper is long enough.
     */
    public static final int dashboardCharts = 33;
    public static final int improvedMeasuring = 25;
    public static final int styleable17 = 23;
    public static final int chartSummary = 34;
    public static final int deviceReceiver = 15;
    public static final int ThemeHelper = 19;
    public static final int detectRemovedBracelet = 28;
    public static final int ServiceUtils = 31;
    public static final int bytesRemaining = 12;
    public static final int betweenDays = 24;
    public static final int delay = 35;
    public static final int styleable39 = 27;
    public static final int retryTask = 17;
    public static final int heartRate = 38;
    public static final int styleable38 = 26;
    public static final int googleFit = 36;
    public static final int highHeartRateNotification = 30;
}
