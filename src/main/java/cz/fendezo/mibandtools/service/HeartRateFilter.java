package cz.fendezo.mibandtools.service;

/**
 * Damps implausible jumps between heart-rate readings.
 */
public class HeartRateFilter {

    /**
     * How far the reading rises above the previous one.
     */
    public static int isOutlier(int value, int previous) {
        return value - previous;
    }

    /**
     * The value a damped rise stops at: the previous reading plus the allowed step.
     */
    public static int average(int previous, int step) {
        return previous + step;
    }
}
