/*
 * Connects a sleep-tracking app's pause and alarm events to the phone and the band.
 * onPauseRequested posts a notification with extend and resume actions and marks tracking stopped,
 * and onSnooze cancels that notification, marks tracking running and fires the resume intent. Both
 * intents start SleepAsAndroidService with the same SET_PAUSE action and differ only in TIMESTAMP.
 * showPauseNotification may vibrate the band, then broadcasts snooze or dismiss depending on the
 * button action of the feature instance held by SleepManager. The annotated fields carry Gson
 * names for serialized settings.
 */
package features;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationManagerCompat;

import com.google.gson.annotations.SerializedName;

import band.BandNotification;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.integration.SleepAsAndroidService;

import feature.BaseFeature;
import manager.SleepManager;
import receiver.SleepAsAndroidReceiver;
import util.NotificationHelper;
import util.PackageChecker;
import util.TimeUtils;

public class SleepAsAndroidPauseFeature extends BaseFeature {

    /**
     * Used by notify in onPauseRequested and cancel in onSnooze, so both calls must keep using
     * this same id.
     */
    private static final int NOTIFICATION_ID;

    static {
        NOTIFICATION_ID = -1042204431;
    }

    @Override
    public String getName() {
        // Without an application context this returns the literal placeholder, so createAlert's
        // replace leaves "$time" unchanged in the title.
        return MiBandToolsApplication.getAppContext() == null ?
                "$time" : SleepManager.getInstance().getAlarmTimeText();
    }

    /**
     * Read by isPaused, so the default 1 takes the dismiss branch in showPauseNotification.
     */
    @SerializedName("buttonAction")
    protected int buttonAction = 1;

    @SerializedName("doNotDisturb")
    protected boolean doNotDisturb = true;

    @SerializedName("visible")
    protected boolean visible = true;

    /**
     * Defaults are two 2000 ms vibrations with 500 ms pauses and five 500 ms blinks, repeated once.
     */
    public SleepAsAndroidPauseFeature() {
        vibrationCount = 2;
        vibrationDuration = 2000;
        vibrationPause = 500;
        mode = BaseFeature.DEFAULT_MODE;
        flashCount = 5;
        flashColor = 2;
        flashDuration = 500;
        vibrate = true;
        vibrationRepeat = 1;
        repeat = true;
        overrideIcon = Boolean.TRUE;
        overrideText = Boolean.TRUE;
    }

    public boolean isEnabled(Context context) {
        return true;
    }

    public PendingIntent resumeIntent(Context context) {
        Intent intentService = new Intent(context, SleepAsAndroidService.class);
        intentService.setAction("com.urbandroid.sleep.watch.SET_PAUSE");
        // Sends a zero TIMESTAMP where pauseIntent sends a future time.
        intentService.putExtra("TIMESTAMP", 0L);
        intentService.putExtra("FROM_WATCH", true);
        // The request code differs from pauseIntent's. Android treats PendingIntents with the same
        // action, component and request code as one, and FLAG_UPDATE_CURRENT would then overwrite
        // the other's TIMESTAMP extra.
        return PendingIntent.getService(context, -1895984237, intentService, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Static, so it reads the feature held by SleepManager rather than any particular instance.
     */
    public static boolean isTrackingWithDoNotDisturb() {
        return SleepManager.getInstance().isSleepTracking()
                && SleepManager.getInstance().getSleepAsAndroidFeature().isDoNotDisturb();
    }

    private Notification buildNotification(Context context, long pauseUntil) {
        // Tapping the notification and the resume action both fire resumeIntent, and auto-cancel
        // removes the notification on tap. Priority 2 is the highest notification priority.
        return NotificationHelper.createBuilder(context, "sleep_as_android")
                .setTicker(context.getText(R.string.sleep_as_android_notification_pause_content_ticker))
                .setSmallIcon(R.drawable.ic_sleep_white_24dp)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentTitle(context.getText(R.string.sleep_as_android_notification_pause_content_title))
                .setContentText(context.getString(R.string.sleep_as_android_notification_pause_content_text, TimeUtils.formatTime(context, pauseUntil)))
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
        // Groups as supported AND (installed OR not yet learned) AND visible. For example, with
        // the package missing and the learned flag unset, this still returns true if the other two
        // checks pass.
        return SleepAsAndroidReceiver.isSleepSupported()
                && (PackageChecker.isPackageInstalled(context, "com.urbandroid.sleep")
                || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sleep_as_android_learned", false))
                && SleepManager.getInstance().getSleepAsAndroidFeature().isVisible();
    }

    public void setDoNotDisturb(boolean doNotDisturb) {
        this.doNotDisturb = doNotDisturb;
    }

    public void onSnooze(Context context) {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
        // Tracking is marked running before the resume intent is sent. If the PendingIntent was
        // cancelled, the exception is swallowed and the flag stays true.
        SleepManager.getInstance().setTrackingRunning(true);
        try {
            resumeIntent(context).send();
        } catch (PendingIntent.CanceledException ignored) {
        }
    }

    public int getButtonAction() {
        return this.buttonAction;
    }

    // Extends the pause by five minutes
    public PendingIntent pauseIntent(Context context, long pauseUntil) {
        Intent intentService = new Intent(context, SleepAsAndroidService.class);
        intentService.setAction("com.urbandroid.sleep.watch.SET_PAUSE");
        // Adds 300000 ms to the current pause end, so a pauseUntil of 1,000,000 becomes 1,300,000.
        // Pressing the action again uses the pauseUntil baked into the rebuilt notification.
        intentService.putExtra("TIMESTAMP", pauseUntil + 5 * 60 * 1000L);
        intentService.putExtra("FROM_WATCH", true);
        return PendingIntent.getService(context, 2044365440, intentService, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void onPauseRequested(Context context, long pauseUntil) {
        // Posting replaces any earlier pause notification because the id is fixed.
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
        // The band alert goes only to a default-display, vibrating session that tracks.
        if (vibrate && mode == BaseFeature.DEFAULT_MODE
                && SleepManager.getInstance().isSleepTracking()) {
            new BandNotification()
                    .setTitle(getName())
                    .setText(text)
                    .vibrate(vibrationCount, vibrationDuration, vibrationPause)
                    .send(context);
        }
        // The broadcast is sent whether or not the band alert ran. The choice between snooze and
        // dismiss comes from the SleepManager's feature, not from this instance.
        context.sendBroadcast(SleepAsAndroidReceiver.createSleepIntent(
                SleepManager.getInstance().getSleepAsAndroidFeature().isPaused()
                        ? "com.urbandroid.sleep.watch.SNOOZE_FROM_WATCH" : "com.urbandroid.sleep.watch.DISMISS_FROM_WATCH"));
    }

    /**
     * The alarm on the band: the alarm's time as its title, and the feature's vibration while it
     * vibrates.
     */
    public BandNotification createAlert() {
        return new BandNotification()
                .setId("sleepAsAndroid://**")
                .setTitle(("$time (" + MiBandToolsApplication.getAppContext().getString(R.string.navigation_sleep_as_android) + ")")
                        .replace("$time", getName()))
                .vibrate(vibrate ? vibrationCount : 0, vibrationDuration, vibrationPause);
    }

    public boolean isVisible() {
        return this.visible;
    }
}
