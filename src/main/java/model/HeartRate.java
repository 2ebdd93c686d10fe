package model;

import io.realm.RealmObject;

/**
 * One heart-rate reading of the band. Google Fit sync marks the newest uploaded one.
 */
public class HeartRate extends RealmObject {
    private long timestamp;
    private int value;
    private boolean syncedGoogleFit;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setSyncedGoogleFit(boolean syncedGoogleFit) {
        this.syncedGoogleFit = syncedGoogleFit;
    }
}
