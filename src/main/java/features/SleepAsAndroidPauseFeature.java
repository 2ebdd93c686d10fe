package features;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationManagerCompat;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.integration.SleepAsAndroidService;

import graphics.IconDrawables;
import icons.Icons;
import manager.SleepManager;
import serialization.SerializedKey;
import sleep.SleepAsAndroidIntents;
import util.IntentUtil;
import util.NotificationHelper;
import util.PackageUtil;
import util.StringUtil;
import util.TimeFormat;

public class SleepAsAndroidPauseFeature extends Feature {

    private static final int NOTIFICATION_ID;

    static {
        NOTIFICATION_ID = -1042204431;
    }

    @Override
    public String getName() {
        // Without an application context SleepManager is not consulted, and the literal "$time"
        // placeholder is returned as the name.
        return MiBandToolsApplication.getAppContext() == null ?
                "$time" : SleepManager.getInstance().getTrackingTime();
    }

    @SerializedKey("buttonAction")
    protected int buttonAction = 1;

    @SerializedKey("doNotDisturb")
    protected boolean doNotDisturb = true;

    @SerializedKey("visible")
    protected boolean visible = true;

    /**
     * Defaults are two 2000 ms vibrations with 500 ms pauses and five 500 ms blinks, repeated once
     * after 30.
     */
    public SleepAsAndroidPauseFeature() {
        vibrationType = 0;
        vibrationCount = 2;
        vibrationDuration = 2000;
        vibrationPause = 500;
        alertEnabled = true;
        displayMode = Feature.DISPLAY_DEFAULT;
        blinkCount = 5;
        blinkColor = 2;
        blinkDuration = 500;
        blinkPause = 200;
        vibrationEnabled = true;
        repeatCount = 1;
        repeatInterval = 30;
        repeatVibrate = true;
        repeatBlink = true;
        ignoreDoNotDisturb = Boolean.FALSE;
        ignoreSilentMode = Boolean.FALSE;
        showIcon = Boolean.TRUE;
        showText = Boolean.TRUE;
        wakeScreen = Boolean.TRUE;
        keepScreenOn = Boolean.FALSE;
    }

    @Override
    public boolean isEnabled(Context context) {
        // Always reports enabled, whatever the context.
        return true;
    }

    public PendingIntent resumeIntent(Context context) {
        Intent intentService = new Intent(context, SleepAsAndroidService.class);
        intentService.setAction("com.urbandroid.sleep.watch.SET_PAUSE");
        intentService.putExtra("TIMESTAMP", 0);
        intentService.putExtra("FROM_WATCH", true);
        // Both PendingIntents target the same service and action and differ only in extras, so
        // distinct request codes keep FLAG_UPDATE_CURRENT from overwriting one with the other.
        return PendingIntent.getService(context, -1895984237, intentService, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public Drawable getIcon(Context context) {
        // A paused session uses the second SLEEP icon, otherwise the inherited icon.
        return SleepManager.getInstance().isTrackingPaused()
                ? IconDrawables.getDrawable(context, Icons.SLEEP[1]) : super.getIcon(context);
    }

    /**
     * Checks only that tracking is active and that the manager's feature has do-not-disturb set;
     * no package lookup happens here.
     */
    public static boolean isSleepAsAndroidInstalled() {
        return SleepManager.getInstance().isSleepTracking()
                && SleepManager.getInstance().getSleepAsAndroidFeature().isDoNotDisturb();
    }

    /**
     * Tapping the body and the resume action fire the same resume intent, and auto-cancel removes
     * the notification on tap.
     */
    private Notification buildNotification(Context context, long pauseUntil) {
        return NotificationHelper.createBuilder(context, "alarm")
                .setTicker(context.getText(R.string.sleep_as_android_notification_pause_content_ticker))
                .setSmallIcon(R.drawable.ic_sleep_white_24dp)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentTitle(context.getText(R.string.sleep_as_android_notification_pause_content_title))
                .setContentText(context.getString(R.string.sleep_as_android_notification_pause_content_text, TimeFormat.formatTime(context, pauseUntil)))
                .setContentIntent(resumeIntent(context))
                .setLocalOnly(false)
                .addAction(R.drawable.ic_replay_white_24dp, context.getText(R.string.sleep_as_android_notification_pause_extend), pauseIntent(context, pauseUntil))
                .addAction(R.drawable.ic_play_arrow_white_24dp, context.getText(R.string.sleep_as_android_notification_pause_resume), resumeIntent(context))
                .setPriority(2)
                .setCategory("alarm")
                .build();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setButtonAction(int buttonAction) {
        this.buttonAction = buttonAction;
    }

    public boolean isSleepAsAndroidReady(Context context) {
        if (context == null) {
            return false;
        }
        // Needs intent support and the manager's feature visible (not this instance's flag), plus
        // either the package installed or the "learned" preference still false.
        return SleepAsAndroidIntents.isSupported()
                && (PackageUtil.isAppInstalled(context, "com.urbandroid.sleep")
                || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sleep_as_android_learned", false))
                && SleepManager.getInstance().getSleepAsAndroidFeature().isVisible();
    }

    public void setDoNotDisturb(boolean doNotDisturb) {
        this.doNotDisturb = doNotDisturb;
    }

    public void onSnooze(Context context) {
        // The notification is cleared and tracking marked running before the resume request goes
        // out, so local state already matches when the service handles it.
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
        SleepManager.getInstance().setTrackingRunning(true);
        IntentUtil.send(context, resumeIntent(context));
    }

    public int getButtonAction() {
        return this.buttonAction;
    }

    // Extends the pause by five minutes
    public PendingIntent pauseIntent(Context context, long pauseUntil) {
        Intent intentService = new Intent(context, SleepAsAndroidService.class);
        intentService.setAction("com.urbandroid.sleep.watch.SET_PAUSE");
        // For example, a pause until 23:10:00 sends 23:15:00, which is 300000 ms later.
        intentService.putExtra("TIMESTAMP", pauseUntil + 5 * 60 * 1000L);
        intentService.putExtra("FROM_WATCH", true);
        return PendingIntent.getService(context, 2044365440, intentService, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void onPauseRequested(Context context, long pauseUntil) {
        // Posted under the same fixed ID that onSnooze cancels, so a repeated pause replaces the
        // notification rather than stacking a second one.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, buildNotification(context, pauseUntil));
        SleepManager.getInstance().setTrackingRunning(false);
    }

    // Button actions above 100 snooze the alarm instead of dismissing it
    public boolean isPaused() {
        return this.buttonAction > 100;
    }

    public boolean isDoNotDisturb() {
        return this.doNotDisturb;
    }

    public void showPauseNotification(Context context) {
        // The band alert goes only to a default-display, vibrating, started session with no alarm
        // ringing, snoozed or pending.
        if (vibrationEnabled && alertEnabled
                && displayMode == Feature.DISPLAY_DEFAULT
                && SleepManager.getInstance().isTrackingStarted()
                && !SleepManager.getInstance().isAlarmRinging()
                && !SleepManager.getInstance().isAlarmSnoozed()
                && !SleepManager.getInstance().isAlarmPending()) {
            new BandAlert()
                    .setDisplay(alertEnabled, vibrationCount < 0, displayMode, iconType, iconColor, 15, 15,
                            textColor, textSize, textAlign, getBackgroundColor(),
                            blinkCount, blinkColor, blinkDuration, blinkPause)
                    .setMessage(getTitle(context),
                            StringUtil.join("\n", summary, SleepManager.getInstance().getStatusText()),
                            true,
                            SleepManager.getInstance().isVibrationEnabled()
                                    || SleepManager.getInstance().isAlarmVibration(),
                            SleepManager.getInstance().isVibrationEnabled()
                                    || SleepManager.getInstance().isAlarmSound())
                    .send(context);
        }
        // Sent even when the band alert above is skipped. Snooze or dismiss follows the manager's
        // feature, not this instance.
        context.sendBroadcast(SleepAsAndroidIntents.createIntent(
                SleepManager.getInstance().getSleepAsAndroidFeature().isPaused()
                        ? "com.urbandroid.sleep.watch.SNOOZE_FROM_WATCH" : "com.urbandroid.sleep.watch.DISMISS_FROM_WATCH"));
    }

    @Override
    public BandAlert createAlert() {
        // Icon mode reduces to alert enabled, tracking enabled, and either no alarm ringing or
        // vibration off. The title shows only while an alarm is ringing, snoozed or pending. The
        // first display needs tracking unpaused, and the second, with a 15x15 icon, needs tracking
        // started or an alarm pending and either vibration off or a non-default display mode.
        return new BandAlert()
                .setUriPattern("sleepAsAndroid://**")
                .setEnabled(true)
                .setIconMode(alertEnabled
                        && SleepManager.getInstance().isTrackingEnabled()
                        && (!SleepManager.getInstance().isAlarmRinging()
                        || SleepManager.getInstance().isAlarmRinging() && !vibrationEnabled),
                        2)
                .setBlink(alertEnabled
                        && SleepManager.getInstance().isTrackingEnabled()
                        && !SleepManager.getInstance().isAlarmRinging(),
                        2, 250, 250)
                .setTitle(vibrationEnabled && alertEnabled
                        && displayMode == Feature.DISPLAY_DEFAULT
                        && (SleepManager.getInstance().isAlarmRinging()
                        || SleepManager.getInstance().isAlarmSnoozed()
                        || SleepManager.getInstance().isAlarmPending()),
                        "$time (" + MiBandToolsApplication.getAppContext().getString(R.string.navigation_sleep_as_android) + ")", 1)
                .setDisplay(alertEnabled && !SleepManager.getInstance().isTrackingPaused(),
                        vibrationCount < 0, displayMode, iconType, iconColor, iconWidth, iconHeight,
                        textColor, textSize, textAlign, getBackgroundColor(),
                        blinkCount, blinkColor, blinkDuration, blinkPause)
                .setDisplay(alertEnabled
                        && (SleepManager.getInstance().isTrackingStarted()
                        || SleepManager.getInstance().isAlarmPending())
                        && (!vibrationEnabled || displayMode != Feature.DISPLAY_DEFAULT),
                        vibrationCount < 0, displayMode, iconType, iconColor, 15, 15,
                        textColor, textSize, textAlign, getBackgroundColor(),
                        blinkCount, blinkColor, blinkDuration, blinkPause)
                .setBlink(vibrationEnabled && alertEnabled
                        && displayMode == Feature.DISPLAY_DEFAULT
                        && SleepManager.getInstance().isTrackingStarted()
                        && !SleepManager.getInstance().isAlarmSnoozed()
                        && !SleepManager.getInstance().isAlarmPending(),
                        2, 250, 250)
                .setVibration(vibrationType, vibrationCount, vibrationDuration, vibrationPause, !vibrationEnabled)
                .setRepeat(vibrationEnabled, repeatCount, repeatInterval, repeatVibrate, repeatBlink)
                .setWakeScreen(wakeScreen)
                .setKeepScreenOn(keepScreenOn);
    }

    public boolean isVisible() {
        return this.visible;
    }
}
