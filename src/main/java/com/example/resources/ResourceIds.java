/*
 * Holds fixed integer identifiers as public constants: scalar int values from 0 to 7, and int
 * arrays of larger numeric identifiers. Every value is a literal, and the class has no methods or
 * other state. The scalar fields are compile-time constants, so other classes copy their values in
 * when compiled, while the arrays are read through this class at run time. Declaring the class
 * final stops it from being subclassed.
 */
package com.example.resources;

public final class ResourceIds {
    /**
     * Scalar values are not unique: busy and resourceId02 are both 5, bluetoothOn and cachedResult
     * are both 7, and several fields are 0. Comparing against these values cannot tell such fields
     * apart, and two equal ones cannot both label cases in one switch, since duplicate case labels
     * fail to compile.
     */
    public static final int busy = 5;
    public static final int error = 6;
    public static final int connectRetryLimit = 4;
    public static final int authTag = 2;
    public static final int nightModeActivation_lowHour = 2;
    public static final int bluetoothOn = 7;
    public static final int CCCD = 1;
    public static final int authFailed = 1;
    public static final int continuous = 3;
    public static final int detectRemovedBracelet_value = 3;
    public static final int alpha = 0;
    public static final int resourceId02 = 5;
    public static final int cachedResult = 7;
    /**
     * Because these are compile-time constants, a class already compiled against an old value
     * keeps that value until it is recompiled.
     */
    public static final int bluetoothAdapter = 0;
    public static final int always = 0;
    public static final int intermediateReadings = 3;
    public static final int background = 0;
    public static final int numberOfReadings = 4;
    public static final int seekBars_unit = 4;
    public static final int heart = 4;
    public static final int bitmap = 1;
    public static final int progressViewStyle = 2;
    public static final int date = 0;
    public static final int progressbar = 2;
    public static final int disconnect = 0;
    public static final int bytesRemaining = 1;
    public static final int nightModeActivation_lowMinute = 3;
    public static final int colour = 1;
    public static final int protocolHelper = 2;
    /**
     * Each array here lists its values in strictly ascending order with no repeats, which keeps
     * java.util.Arrays.binarySearch usable on it; an edit that breaks the order would make such
     * searches return wrong positions. This array holds 29 values, so its indexes run from 0 to
     * 28.
     */
    public static final int[] STYLEABLE_ATTRS_01 = new int[] {
            2130968633, 2130968634, 2130968635,
            2130968739, 2130968740, 2130968741,
            2130968742, 2130968743, 2130968744,
            2130968758, 2130968764, 2130968765,
            2130968778, 2130968843, 2130968848,
            2130968853, 2130968854, 2130968856,
            2130968868, 2130968878, 2130968915,
            2130969010, 2130969027, 2130969032,
            2130969033, 2130969098, 2130969101,
            2130969171, 2130969181
    };
    /**
     * Its only value also appears in ZERO_FLAG.
     */
    public static final int[] STYLEABLE_ATTRS_02 = new int[] {
            16842931
    };
    public static final int[] STYLEABLE_ATTRS_03 = new int[] {
            16843071
    };
    /**
     * Empty array: its length is 0, and reading any index throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_ATTRS_04 = new int[] {};
    /**
     * Shares several values with STYLEABLE_ATTRS_01, including its first two, but is a separate
     * array object, so comparing the two fields with == gives false.
     */
    public static final int[] context = new int[] {
            2130968633, 2130968634, 2130968719,
            2130968843, 2130969101, 2130969181
    };
    /**
     * Binary search example: searching for 2130968869 starts with low 0 and high 1, so mid is 0.
     * 2130968783 is smaller, so low becomes 1, and the match at mid 1 returns 1. An absent value
     * such as 2130968800 stops with low 1 and returns -(1)-1, which is -2.
     */
    public static final int[] scanning = new int[] {
            2130968783, 2130968869
    };
    public static final int[] handler = new int[] {
            16842994, 2130968667, 2130968668, 2130968904,
            2130968905, 2130969007, 2130969074,
            2130969075
    };
    public static final int[] STYLEABLE_ATTRS_05 = new int[] {
            16842804, 2130968628, 2130968629,
            2130968630, 2130968631, 2130968632,
            2130968824, 2130968827, 2130968886,
            2130968900, 2130969134
    };
    public static final int[] ThemeHelper = new int[] {
            16843247, 16843248, 16843249
    };
    public static final int[] styleable17 = {
            16843250, 16843251, 16843252,
            16843253, 16843254, 16843255,
            2130968619, 2130968623
    };
    public static final int[] readCharacteristic = {
            2130968617, 2130968618, 2130968638,
            2130968724, 2130968769, 2130968840,
            2130969081, 2130969162
    };
    public static final int[] checksum = {
            16842927, 16842948, 16843046,
            16843047, 16843048,
            2130968765, 2130968767, 2130968952, 2130969071
    };
    public static final int[] ZERO_FLAG = {
            16842931, 16842996, 16842997,
            16843137
    };
    public static final int[] finished = {
            16843436, 16843437
    };
    public static final int[] STYLEABLE_ATTRS_06 = {
            16842930, 16843256
    };
    public static final int[] STYLEABLE_ATTRS_07 = {
            16842766, 16842960, 16843156,
            16843230, 16843231, 16843232
    };
    public static final int[] stateReceiver = {
            16842754, 16842766, 16842960,
            16843014, 16843156, 16843230,
            16843231, 16843233, 16843234,
            16843235, 16843236, 16843237,
            16843375, 2130968589, 2130968607,
            2130968608, 2130968616, 2130968738,
            2130968862, 2130968863, 2130969012,
            2130969070, 2130969187
    };
    public static final int[] deviceReceiver = {
            16842926, 16843052, 16843053,
            16843054, 16843055, 16843056,
            16843057, 2130969030, 2130969096
    };
    public static final int[] gattCallback = {
            16843126, 16843465, 2130969013
    };
    public static final int[] retryTask = {
            2130969087
    };
    public static final int[] MODE_NUMBERED_LIST = {
            16842754, 2130968620, 2130968622,
            2130968624, 2130968625
    };
    public static final int[] betweenDays = {
            16843257, 16843258, 16843259
    };
    public static final int[] improvedMeasuring = {
            16842970, 16843039, 16843296,
            16843364, 2130968712, 2130968737,
            2130968759, 2130968841, 2130968864,
            2130968887, 2130969037, 2130969038,
            2130969062, 2130969063, 2130969097,
            2130969102, 2130969194
    };
    public static final int[] styleable38 = {
            16842994
    };
    public static final int[] styleable39 = {
            16843062, 2130968626
    };
    public static final int[] detectRemovedBracelet = {
            16842930, 16843126, 16843131,
            16843362, 2130969027
    };
    public static final int[] STYLEABLE_ATTRS_08 = {
            16843044, 16843045, 16843074,
            2130969073, 2130969084, 2130969103,
            2130969104, 2130969107, 2130969163,
            2130969164, 2130969165, 2130969188,
            2130969189, 2130969190
    };
    /**
     * Its last three values are the same as all of ThemeHelper.
     */
    public static final int[] highHeartRateNotification = {
            16843044, 16843045, 16843247,
            16843248, 16843249
    };
    public static final int[] googleFit = {
            16842901, 16842902, 16842903,
            16842904, 16842906, 16842907,
            16843105, 16843106, 16843107,
            16843108, 16843692, 2130968827,
            2130969134
    };
    public static final int[] STYLEABLE_ATTRS_09 = {
            2130968621, 2130968686, 2130968761,
            2130968776, 2130969029, 2130969044,
            2130969065, 2130969066, 2130969105
    };
    /**
     * Holds 29 values, as STYLEABLE_ATTRS_01 does, and repeats that array's run from 2130968739 to
     * 2130968744 along with several later values.
     */
    public static final int[] heartRate = {
            16842927, 16843072, 2130968666,
            2130968720, 2130968721, 2130968739,
            2130968740, 2130968741, 2130968742,
            2130968743, 2130968744, 2130968915,
            2130968916, 2130968921, 2130969008,
            2130969009, 2130969027, 2130969098,
            2130969099, 2130969100, 2130969171,
            2130969173, 2130969174, 2130969175,
            2130969176, 2130969177, 2130969178,
            2130969179, 2130969180
    };
    public static final int[] STYLEABLE_ATTRS_10 = {
            16842752, 16842970, 2130969015,
            2130969016, 2130969161
    };
    /**
     * Shares 16842960 with STYLEABLE_ATTRS_07 and stateReceiver, and 16842994 with handler and
     * styleable38. A new value must go where it keeps the order ascending.
     */
    public static final int[] STYLEABLE_ATTRS_11 = {
            16842960, 16842994, 16842995
    };
}
