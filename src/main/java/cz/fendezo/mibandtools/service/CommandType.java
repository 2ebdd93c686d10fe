package cz.fendezo.mibandtools.service;

/**
 * Commands the band takes as a single code on its control point.
 */
public enum CommandType {
    SCREEN_CHANGED(0x0a);

    private final int code;

    CommandType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
