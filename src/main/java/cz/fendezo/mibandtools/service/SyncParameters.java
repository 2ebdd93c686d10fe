package cz.fendezo.mibandtools.service;

/**
 * Timing of the time sync: byte 0 is the base in units of 6 ms, byte 19 the factor applied twice.
 */
public class SyncParameters {
    public static final byte[] VALUES = {5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10};
}
