/*
 * Turns heart-rate readings into phone notifications and band alerts, based on an on/off flag and
 * a threshold that Gson saves under the keys "enabled" and "threshold". onHeartRateReceived first
 * runs the availability checks and then stores the reading. It may then post a phone notification
 * built from that reading, and it always finishes with the base showNotification. The stored
 * reading is shared state: buildNotification, getDevice and getParams all read it, so each
 * reflects the last accepted reading or setHeartRate value.
 */
package feature;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.service.BandDevice;

import java.util.HashMap;

import labels.HeartRateLabels;
import util.ColorUtils;
import util.NotificationHelper;

import settings.AppSettings;

import com.google.gson.annotations.SerializedName;

public class HeartRateMonitor extends BaseFeature implements settings.AlertDialogBuilder.HeartRateSmartMode {
    /**
     * Serves as both the PendingIntent request code and the notification id, so each new alert
     * replaces the one already shown.
     */
    private static final int REQUEST_CODE = -2043903772;

    @SerializedName("enabled")
    protected boolean enabled = false;

    @SerializedName("threshold")
    protected int threshold;

    /**
     * Gson skips transient fields, so the reading is never saved with the settings.
     */
    protected transient int heartRate;

    /**
     * Sets the alert defaults: five vibrations repeated twice, with every override flag off and
     * level 1.
     */
    public HeartRateMonitor() {
        color = 0;
        vibrate = true;
        mode = BaseFeature.DEFAULT_MODE;
        showValue = true;
        vibrationCount = 5;
        vibrationRepeat = 2;
        vibrationDuration = 500;
        vibrationPause = 200;
        muted = false;
        repeat = false;
        persistent = false;
        Boolean off = Boolean.FALSE;
        overrideVibrate = off;
        overrideFlash = off;
        overrideText = off;
        overrideIcon = off;
        level = 1;
    }

    public HeartRateMonitor(int color) {
        // Runs the defaults first so that only the color differs.
        this();
        this.color = color;
    }

    public static PendingIntent createPendingIntent(Context context) {
        // FLAG_UPDATE_CURRENT swaps the extras of an existing PendingIntent that has this same
        // request code.
        return PendingIntent.getActivity(context, REQUEST_CODE,
                new Intent(context, MiBandToolsActivity.class).putExtra("heartRate", true), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Notification buildNotification(Context context) {
        // Compares against the raw threshold field. With threshold 60, a reading of 59 selects the
        // low texts and 60 selects the high ones; a threshold of 0 selects the high texts for any
        // reading that isn't negative.
        boolean lowHeartRate = heartRate < threshold;
        return NotificationHelper.createBuilder(context, "heart_rate")
                .setTicker(context.getText(lowHeartRate ? R.string.heart_rate_monitor_low_heart_rate_notification_ticker :
                        R.string.heart_rate_monitor_high_heart_rate_notification_ticker))
                .setSmallIcon(R.drawable.ic_favorite_border_white_24dp)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentTitle(context.getString(lowHeartRate ? R.string.heart_rate_monitor_low_heart_rate_notification_content_title :
                        R.string.heart_rate_monitor_high_heart_rate_notification_content_title))
                .setContentText(context.getString(lowHeartRate ? R.string.heart_rate_monitor_low_heart_rate_notification_content_text :
                        R.string.heart_rate_monitor_high_heart_rate_notification_content_text, heartRate))
                .setContentIntent(createPendingIntent(context))
                .setColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? (ColorUtils.isNotificationColor(color) ?
                        color : ColorUtils.toNotificationColor(color)) : 0)
                .setPriority(2)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .build();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        // Falls back to a placeholder name when no application context exists yet.
        if (MiBandToolsApplication.getAppContext() == null) {
            return "$heartrate";
        }

        return BandDevice.getInstance().getName();
    }

    @Override
    public Device getDevice() {
        return new Device()
                .configure(vibrate, delay < 0, mode, icon, flashColor, flashCount, flashDuration, title, showValue ?
                        String.valueOf(heartRate) : text, textColor, getIconType(), vibrationCount, vibrationRepeat,
                        vibrationDuration, vibrationPause);
    }

    @Override
    public HashMap<String, String> getParams(Context context) {
        final HashMap<String, String> params = super.getParams(context);

        // Adds a label and the raw reading to the base parameters.
        params.put("label", HeartRateLabels.getLabel(context, heartRate));
        params.put("heartrate", heartRate + "");

        return params;
    }

    @Override
    public boolean isAvailable(Context context) {
        // All four checks must pass, and the first one that fails ends the check.
        if (!isEnabled()) {
            return false;
        }

        if (NotificationBlocker.isBlocked(context)) {
            return false;
        }

        if (AppSettings.getInstance().topPriority()) {
            return false;
        }

        return !BandDevice.getInstance().isFontBusy();
    }

    // Without a threshold, red and green colors fall back to fixed limits
    public int getThresholdLimit() {
        // With threshold 0, a RED color yields 152 and a GREEN color yields 57, while any other
        // color yields 0. A nonzero threshold is returned unchanged whatever the color.
        return threshold == 0 && color == Color.RED ? 152 :
                (threshold == 0 && color == Color.GREEN ? 57 : threshold);
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;

    }

    public void onHeartRateReceived(Context context, boolean notify, double heartRate) {
        if (isAvailable(context)) {
            // The cast truncates toward zero, so 72.9 is stored as 72. When the feature is
            // unavailable the reading is dropped and the previous value stays.
            this.heartRate = (int) heartRate;

            // notify controls only the phone notification; showNotification still runs whenever
            // the feature is available.
            if (notify) {
                NotificationManagerCompat.from(context).notify(
                        REQUEST_CODE, buildNotification(context));
            }

            showNotification(context);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
