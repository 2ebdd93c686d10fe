/*
 * Tracks the band's battery level and charging state delivered to onBatteryUpdate, keeping the
 * last level, charging flag and update time in static fields shared by all instances, while the
 * enabled flag, threshold and last-charged marker are serialized with the settings. Each update
 * refreshes widgets, reacts to charging starting or stopping, broadcasts a battery event and may
 * post a low-battery notification once per charge marker. Battery reads are requested by
 * broadcasting a read intent, either from refreshIfStale when the cached update is old or from
 * scheduleBatteryCheck once the scheduled time has passed. init clears the stored instance's
 * pending check and remembered charge before scheduling.
 */
package feature;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.widgetapp.MiBandToolsWidget;

import util.ColorUtils;
import util.NotificationHelper;
import util.StringHelper;

import com.google.gson.annotations.SerializedName;

import plugin.NotificationIntents;
import settings.AppSettings;

public class BatteryWarning extends BaseFeature {

    /*
    Atributes:
     - enabled: true/false
     - threshold: numeric
     - lastCharged: numeric
     */
    @SerializedName("enabled")
    protected boolean enabled2 = false;
    @SerializedName("threshold")
    protected int continuous = 10;
    @SerializedName("lastCharged")
    protected long connectRetryLimit = -1L;
    /**
     * Absolute time in milliseconds when the next scheduled check is due; 0 means none is pending,
     * so scheduleBatteryCheck reads at once.
     */
    private transient long betweenDays;
    private static transient int lastLevel = -1;
    private static transient boolean charging = false;
    private static final int NOTIFICATION_ID;
    /**
     * Wall-clock time of the last accepted update; it is 0 until one arrives, so refreshIfStale
     * requests a read right after a reset.
     */
    private static transient long detectRemovedBracelet = 0L;

    static {
        NOTIFICATION_ID = 1208887236;
    }

    public BatteryWarning() {
        // red
        color = -65536;
    }

    public static boolean isBandCharging() {
        return charging;
    }

    public static int getLastLevel() {
        return lastLevel;
    }

    public static void resetState() {
        lastLevel = -1;
        charging = false;
        detectRemovedBracelet = 0L;
    }

    /**
     * Clears the pending state of the stored instance and schedules a new battery check.
     *
     * @param context
     */
    public static void init(Context context) {
        BatteryWarning batteryWarning = AppSettings.getInstance().getBatteryWarning();
        batteryWarning.clearPendingState();
        batteryWarning.scheduleBatteryCheck(context);
    }

    /**
     * Requests battery info when the last update is older than 5 minutes while charging,
     * otherwise 30 minutes.
     *
     * @param context
     */
    public static void refreshIfStale(Context context) {
        // Example: while charging, an update 6 minutes old passes the 5-minute limit and triggers
        // a read; when not charging the same update waits until it is 30 minutes old.
        if (System.currentTimeMillis() - detectRemovedBracelet >= (charging ? 5 : 30) * 60 * 1000) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("read").putExtra("battery_info", true));
        } else if (System.currentTimeMillis() > detectRemovedBracelet + 28800000L) {
            resetState();
        }
    }

    /**
     * Called with new battery info.
     *
     * @param context
     * @param level         battery level, ignored unless it is an integer
     * @param chargingState compared with the last charged value, -1 if empty
     * @param isCharging    whether the band is charging
     */
    public void onBatteryUpdate(Context context, String level, String chargingState, boolean isCharging) {

        if (!StringHelper.isInteger(level)) {
            return;
        }
        int mibandBattery = Integer.valueOf(level);
        // An empty charging state becomes -1, which the low-battery check below compares against
        // the stored connectRetryLimit.
        long mibandChargingState = StringHelper.isEmpty(chargingState) ? -1L : Long.valueOf(chargingState);

        betweenDays = nextCheckTime(mibandBattery);

        // charging just stopped at 99 %: show it as full
        if (charging && !isCharging && mibandBattery == 99) {
            level = "100";
            mibandBattery = 100;
        }

        MiBandToolsWidget.updateWidgetsWith(context, null, null, null, level, null);

        // Captured before charging is overwritten further down, so the transition checks compare
        // the previous update with this one.
        boolean wasCharging = charging;
        if (wasCharging != isCharging && AppSettings.getInstance().getNotifications().isChargingStateEnabled()) {
            NotificationIntents.requestQuery(context, "%charging_state", isCharging ? "1" : "0");
        }
        if (!wasCharging && isCharging) {
            // charging started
            NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
            AppSettings.getInstance().setCharging(true);

        } else if (wasCharging && !isCharging) {
            // charging stopped
            AppSettings.getInstance().setCharging(false);

            ChargingHandler.onChargingStopped(context);
            // The font is sent only when enabled and not yet written, and only after charging has
            // stopped.
            if (AppSettings.getInstance().isFontEnabled() && !AppSettings.getInstance().isFontWritten()) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("write").putExtra("font", true));
            }

        }

        // Stored after the transition handling so it does not disturb the wasCharging comparison;
        // the static getters report this update from here on.
        lastLevel = mibandBattery;
        charging = isCharging;
        detectRemovedBracelet = System.currentTimeMillis();

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("miband_battery"));

        if (isEnabled2() && !isCharging
                && mibandBattery < continuous) {
            // warn only once per charge
            if (connectRetryLimit == -1L || connectRetryLimit < mibandChargingState) {
                connectRetryLimit = mibandChargingState;
                AppSettings.getInstance().save();

                NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, buildLowBatteryNotification(context, mibandBattery));
            }
        }
    }

    private long nextCheckTime(Integer mibandBattery) {
        // Example with continuous = 10: level 40 is above 35, giving 12 hours; 30 gives 8 hours;
        // 18 gives 3 hours; 13 gives 2 hours; 10 or 11 gives 1 hour; below 10 or above 60 gives 24
        // hours; null gives 5 minutes.
        return System.currentTimeMillis() + (mibandBattery == null ? 300000L : (mibandBattery >= continuous && mibandBattery <= continuous + 50 ? (mibandBattery > continuous + 25 ? 43200000L : (mibandBattery > continuous + 10 ? 28800000L : (mibandBattery > continuous + 5 ? 10800000L : (mibandBattery > continuous + 2 ? 7200000L : 3600000L)))) : 86400000L));
    }

    private Notification buildLowBatteryNotification(Context context, int level) {

        return NotificationHelper.createBuilder(context, "battery")
                .setTicker(context.getText(R.string.low_battery_notification_ticker))
                .setSmallIcon(R.drawable.ic_battery_20_white_24dp)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentTitle(context.getText(R.string.low_battery_notification_content_title))
                .setContentText(context.getString(R.string.low_battery_notification_content_text, level + "%"))
                .setColor(Build.VERSION.SDK_INT >= 21 ? (ColorUtils.isNotificationColor(color) ? color : ColorUtils.toNotificationColor(color)) : 0)
                .setPriority(2)
                .setCategory("recommendation")
                .build();
    }

    /**
     * @return is checking feature enabled.
     */
    public boolean isEnabled2() {
        return enabled2;
    }

    public void setEnabled2(boolean enabled) {
        this.enabled2 = enabled;
    }

    public long getConnectRetryLimit() {
        return connectRetryLimit;
    }

    public void setConnectRetryLimit(long connectRetryLimit) {
        this.connectRetryLimit = connectRetryLimit;
    }

    @Override
    public boolean isSupported(Context context) {
        return false;
    }

    @Override
    public SettingsPage createSettingsPage() {
        return null;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public int getContinuous() {
        return continuous;
    }

    /**
     * Schedule next check of battery.
     *
     * @param context App context.
     */
    public void scheduleBatteryCheck(Context context) {

        BatteryWarning batteryWarning = AppSettings.getInstance().getBatteryWarning();
        // After a read is sent the due time moves 5 minutes ahead, so repeated calls within that
        // window send no further reads.
        if (batteryWarning.isEnabled2() && (betweenDays == 0L || System.currentTimeMillis() >= betweenDays)) {
            betweenDays = batteryWarning.nextCheckTime(null);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("read").putExtra("battery_info", true));
        }
    }

    public void clearPendingState() {
        betweenDays = 0L;
        // Resetting to -1 lets the next low reading warn regardless of its charging state; the
        // save persists it with the settings.
        connectRetryLimit = -1L;
        AppSettings.getInstance().save();
    }
}
