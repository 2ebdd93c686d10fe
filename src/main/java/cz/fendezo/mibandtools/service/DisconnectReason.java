package cz.fendezo.mibandtools.service;

/**
 * Why the link to the band changed.
 */
public enum DisconnectReason {
    DEVICE_CHANGED, UNREACHABLE;

    public static final DisconnectReason[] VALUES = values();
}
