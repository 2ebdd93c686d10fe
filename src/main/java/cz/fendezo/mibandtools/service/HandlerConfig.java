package cz.fendezo.mibandtools.service;

/**
 * How long ServiceHandler waits before trying to reach the band again.
 */
public enum HandlerConfig {
    /** the first retry after the link went down */
    PRIMARY(1000L),
    /** each later retry */
    SECONDARY(60000L);

    private final long delayMillis;

    HandlerConfig(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public long getDelayMillis() {
        return delayMillis;
    }
}
