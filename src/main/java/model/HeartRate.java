package model;

import android.content.Context;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.service.BandDevice;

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

    /**
     * The reading as a share (percent) of the user's maximum heart rate, 220 less their age.
     */
    public static float getPercentOfMax(Context context, int heartRate) {
        return heartRate * 100f / (220 - BandDevice.getInstance().getUserInfo()[5]);
    }

    /**
     * The zone of the reading, 0 (rest, below 50 % of the maximum) to 5 (90 % and more).
     */
    public static int getZone(Context context, int heartRate) {
        return Math.max(0, Math.min(5, (int) getPercentOfMax(context, heartRate) / 10 - 4));
    }

    public static String getZoneText(Context context, int heartRate) {
        return context.getResources().getStringArray(R.array.heart_rate_zones)[getZone(context, heartRate)];
    }
}
