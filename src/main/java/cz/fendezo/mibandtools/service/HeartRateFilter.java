package cz.fendezo.mibandtools.service;

/**
 * Damps implausible jumps between heart-rate readings.
 */
public class HeartRateFilter {

    /**
     * How far the reading rises above the previous one.
     */
    public static int rise(int value, int previous) {
        return value - previous;
    }

    /**
     * The value a damped rise stops at: the previous reading plus the allowed step.
     */
    public static int dampedValue(int previous, int step) {
        return previous + step;
    }
}
