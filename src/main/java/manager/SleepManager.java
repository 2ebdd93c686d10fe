package manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.integration.SleepAsAndroidService;

import band.BandNotification;

import features.SleepAsAndroidPauseFeature;

import settings.AppSettings;

import util.AlarmScheduler;
import util.TimeUtils;

/**
 * The Sleep as Android session on the band: whether it tracks or pauses, its pause feature (the
 * pause notification and the band's alarm) and its alarm.
 */
public class SleepManager {

    private static SleepManager instance;

    private final AlarmController alarmController = new AlarmController();
    private final SleepAsAndroidPauseFeature sleepAsAndroidFeature = new SleepAsAndroidPauseFeature();
    private boolean trackingPaused;

    public static synchronized SleepManager getInstance() {
        if (instance == null) {
            instance = new SleepManager();
        }
        return instance;
    }

    public AlarmController getAlarmController() {
        return alarmController;
    }

    public SleepAsAndroidPauseFeature getSleepAsAndroidFeature() {
        return sleepAsAndroidFeature;
    }

    public void setTracking(boolean tracking) {
        AppSettings.getInstance().setSleepTracking(tracking);
    }

    public boolean isSleepTracking() {
        return AppSettings.getInstance().isSleepTracking();
    }

    public boolean isTrackingPaused() {
        return trackingPaused;
    }

    public void setTrackingRunning(boolean running) {
        this.trackingPaused = !running;
    }

    /**
     * The time of the alarm on the band, as the alarm shows it.
     */
    public String getAlarmTimeText() {
        return TimeUtils.formatTime(MiBandToolsApplication.getAppContext(), alarmController.alarmTime);
    }

    /**
     * Fixes when the alarm reaches the band: the alarm delay from now.
     */
    public void prepareAlarm() {
        alarmController.alarmTime = System.currentTimeMillis() + alarmController.alarmDelay * 1000L;
    }

    /**
     * The scheduled end of a pause, and the alarm on the band.
     */
    public static class AlarmController {

        /** The id of the pause feature's notification. */
        private static final int PAUSE_NOTIFICATION_ID = -1042204431;
        private static final int PAUSE_END_REQUEST_CODE = 1432165043;

        private int alarmDelay;
        private long alarmTime;

        /**
         * What ends the pause at its time: a resume for the service.
         */
        public PendingIntent getPauseEndIntent(Context context) {
            return PendingIntent.getService(context, PAUSE_END_REQUEST_CODE, new Intent(context, SleepAsAndroidService.class)
                    .setAction("com.urbandroid.sleep.watch.SET_PAUSE").putExtra("TIMESTAMP", 0L), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Ends the pause: drops its scheduled end and its notification. Failures are ignored.
         */
        public void endPauseSafely(Context context) {
            try {
                SleepManager.getInstance().setTrackingRunning(true);
                AlarmScheduler.cancel(context, getPauseEndIntent(context));
                NotificationManagerCompat.from(context).cancel(PAUSE_NOTIFICATION_ID);
            } catch (Throwable ignore) {
            }
        }

        /**
         * @param seconds how long after the alarm starts the band is to vibrate
         */
        public void setAlarmDelay(int seconds) {
            this.alarmDelay = seconds;
        }

        /**
         * Sends the pause feature's alarm to the band at the time prepareAlarm fixed.
         */
        public void startAlarm(Context context) {
            BandNotification alarm = SleepManager.getInstance().getSleepAsAndroidFeature().createAlert();
            if (alarmTime > System.currentTimeMillis()) {
                alarm.sendAt(context, alarmTime);
            } else {
                alarm.send(context);
            }
        }
    }
}
