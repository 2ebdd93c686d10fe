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

import java.util.HashMap;

import device.DeviceManager;
import labels.HeartRateLabels;
import util.ColorUtils;
import util.NotificationHelper;

import l1llll1lll1lll1111ll11l1l1111ll1ll1llll1ll11l1ll11111l1l1lll1l1llll11111l11111lllll1lll11lll11ll1ll11111l1l1lll111ll11111llllll11l1ll111111lll1llll1llllll1l1l1ll11lll1ll11l1lllll1111l1llll111ll11lll1llll1llllll1111l1l111llll11l1l1ll11l1l1l11l11ll1l11ll1ll.l111ll1111llllll1l11l1ll1l1l1111l1111l111ll1l1l11ll1ll1l11lll1ll1lllll1l11l1ll111l1111ll111lll11l11111l1lll1111111llll1ll1111lll1lllll1111l11ll1ll1111l11llll111llllll1111l1lll1l11ll111l111ll11111ll1ll1l1l1111111l1llll1l11lll1ll111lll111l;

public class HeartRateMonitor extends BaseFeature {
    /**
     * Serves as both the pending intent request code and the notification id, so each new alert
     * replaces the previous one instead of stacking.
     */
    private static final int REQUEST_CODE = -2043903772;

    @l111ll1111llllll1l11l1ll1l1l1111l1111l111ll1l1l11ll1ll1l11lll1ll1lllll1l11l1ll111l1111ll111lll11l11111l1lll1111111llll1ll1111lll1lllll1111l11ll1ll1111l11llll111llllll1111l1lll1l11ll111l111ll11111ll1ll1l1l1111111l1llll1l11lll1ll111lll111l("enabled")
    protected boolean enabled = false;

    @l111ll1111llllll1l11l1ll1l1l1111l1111l111ll1l1l11ll1ll1l11lll1ll1lllll1l11l1ll111l1111ll111lll11l11111l1lll1111111llll1ll1111lll1lllll1111l11ll1ll1111l11llll111llllll1111l1lll1l11ll111l111ll11111ll1ll1l1l1111111l1llll1l11lll1ll111lll111l("threshold")
    protected int threshold;

    /**
     * Transient, so the latest reading is left out of serialization.
     */
    protected transient int heartRate;

    /**
     * All four overrides start off and share the same Boolean.FALSE instance.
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
        // Defaults are applied first so that only the color differs.
        this();
        this.color = color;
    }

    public static PendingIntent createPendingIntent(Context context) {
        // FLAG_UPDATE_CURRENT swaps the extras of an existing pending intent rather than creating
        // a second one.
        return PendingIntent.getActivity(context, REQUEST_CODE,
                new Intent(context, MiBandToolsActivity.class).putExtra("heartRate", true), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Notification buildNotification(Context context) {
        // Compares against the raw threshold, not getThresholdLimit(). A reading equal to the
        // threshold counts as high, and with threshold 0 only a negative value picks the low
        // texts.
        boolean lowHeartRate = heartRate < threshold;
        return NotificationHelper.createBuilder(context, "heart_rate")
                .setTicker(context.getText(lowHeartRate ? R.string.heart_rate_monitor_low_heart_rate_notification_ticker :
                        R.string.heart_rate_monitor_high_heart_rate_notification_ticker))
                .setSmallIcon(R.drawable.ic_favorite_border_white_24dp)
                .setWhen(System.currentTimeMillis())
                .ll1llll1l111l1l11l111111ll11lllll1111111l11111l11111ll1llll1lll1ll1l11l11llll1l1lllllll11ll1l11lll1llll11ll11ll1ll1l11ll11lll11(true)
                .ll1ll1l11l1l1111l1lll1ll1111lllll1l1ll111111ll1lll11llll11l11ll1l1ll11l1111ll11111ll111l11lllll1111ll11ll1llll11ll1l1l1l11l1ll1(false)
                .setContentTitle(context.getString(lowHeartRate ? R.string.heart_rate_monitor_low_heart_rate_notification_content_title :
                        R.string.heart_rate_monitor_high_heart_rate_notification_content_title))
                .setContentText(context.getString(lowHeartRate ? R.string.heart_rate_monitor_low_heart_rate_notification_content_text :
                        R.string.heart_rate_monitor_high_heart_rate_notification_content_text, heartRate))
                .setContentIntent(createPendingIntent(context))
                .setColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? (ColorUtils.isNotificationColor(color) ?
                        color : ColorUtils.toNotificationColor(color)) : 0)
                .l1l1lllll11ll1lll11l11ll1l1ll1lll1llll1llll1l11llllll1l1111ll1l111ll11ll1111l1l1111ll11l111l1l1lll1111l11111l1l11111lll11l1l1l1(2)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .build();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        if (MiBandToolsApplication.getAppContext() == null) {
            return "$heartrate";
        }

        return DeviceManager.getInstance().getName();
    }

    @Override
    public Device getDevice() {
        // When showValue is set, the current reading replaces the text, e.g. 72 is shown as "72".
        return new Device()
                .configure(vibrate, delay < 0, mode, icon, flashColor, flashCount, flashDuration, title, showValue ?
                        String.valueOf(heartRate) : text, textColor, getIconType(), vibrationCount, vibrationRepeat,
                        vibrationDuration, vibrationPause);
    }

    @Override
    public HashMap<String, String> getParams(Context context) {
        // Extends the base parameters rather than replacing them.
        final HashMap<String, String> params = super.getParams(context);

        params.put("label", HeartRateLabels.getLabel(context, heartRate));
        params.put("heartrate", heartRate + "");

        return params;
    }

    @Override
    public boolean isAvailable(Context context) {
        if (!isEnabled()) {
            return false;
        }

        if (NotificationBlocker.isBlocked(context)) {
            return false;
        }

        if (PauseState.isPaused()) {
            return false;
        }

        return !DeviceManager.getInstance().isBusy();
    }

    // Without a threshold, red and green colors fall back to fixed limits
    public int getThresholdLimit() {
        // With threshold 0, RED gives 152, GREEN gives 57 and any other color gives 0.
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
        // Readings arriving while unavailable are dropped, so heartRate keeps its last value.
        if (isAvailable(context)) {
            // The cast truncates toward zero, e.g. 72.9 becomes 72.
            this.heartRate = (int) heartRate;

            if (notify) {
                // This runs after the assignment, so the notification text shows the new reading.
                NotificationManagerCompat.from(context).notify(
                        REQUEST_CODE, buildNotification(context));
            }

            // Runs whether or not notify is set, because notify only controls the system
            // notification.
            showNotification(context);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
