package session;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.integration.SleepAsAndroidService;

import band.BandNotification;

import settings.AppSettings;

import util.AlarmScheduler;
import util.NotificationHelper;
import util.TimeUtils;

/**
 * The Sleep as Android session on the band: whether it tracks, its pause and its alarm.
 */
public class SleepTracker {

    /**
     * The id of the band notifications of Sleep as Android; STOP_ALARM clears them by it.
     */
    private static final String BAND_NOTIFICATION_ID = "sleepAsAndroid://**";

    private static SleepTracker instance;

    private final AlarmController alarmController = new AlarmController();

    public static synchronized SleepTracker getInstance() {
        if (instance == null) {
            instance = new SleepTracker();
        }
        return instance;
    }

    public AlarmController getAlarmController() {
        return alarmController;
    }

    public void setTracking(boolean tracking) {
        AppSettings.getInstance().setSleepTracking(tracking);
    }

    /**
     * Fixes when the alarm reaches the band: the alarm delay from now.
     */
    public void prepareAlarm() {
        alarmController.alarmTime = System.currentTimeMillis() + alarmController.alarmDelay * 1000L;
    }

    /**
     * The pause of tracking (a notification that resumes or extends it, and its scheduled end)
     * and the alarm on the band.
     */
    public static class AlarmController {

        private static final String CHANNEL_ID = "sleep_as_android";
        private static final int PAUSE_NOTIFICATION_ID = -1042204431;
        private static final int RESUME_REQUEST_CODE = -1895984237;
        private static final int EXTEND_REQUEST_CODE = 2044365440;
        private static final int PAUSE_END_REQUEST_CODE = 1432165043;

        private int alarmDelay;
        private long alarmTime;

        /**
         * A SET_PAUSE for the service; FROM_WATCH makes it tell Sleep as Android too.
         */
        private static PendingIntent pauseIntent(Context context, int requestCode, long timestamp, boolean fromWatch) {
            Intent intent = new Intent(context, SleepAsAndroidService.class)
                    .setAction("com.urbandroid.sleep.watch.SET_PAUSE")
                    .putExtra("TIMESTAMP", timestamp);
            if (fromWatch) {
                intent.putExtra("FROM_WATCH", true);
            }
            return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Shows until when tracking pauses, with actions to resume now or pause five minutes
         * longer.
         */
        public void pause(Context context, long until) {
            NotificationHelper.createChannel(context, CHANNEL_ID, R.string.channel_sleep_as_android, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManagerCompat.from(context).notify(PAUSE_NOTIFICATION_ID, NotificationHelper.createBuilder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_watch_white_48dp)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(context.getText(R.string.sleep_as_android_notification_pause_content_title))
                    .setContentText(context.getString(R.string.sleep_as_android_notification_pause_content_text, TimeUtils.formatTime(context, until)))
                    .setContentIntent(pauseIntent(context, RESUME_REQUEST_CODE, 0L, true))
                    .addAction(0, context.getText(R.string.sleep_as_android_notification_pause_extend), pauseIntent(context, EXTEND_REQUEST_CODE, until + 5 * 60 * 1000L, true))
                    .addAction(0, context.getText(R.string.sleep_as_android_notification_pause_resume), pauseIntent(context, RESUME_REQUEST_CODE, 0L, true))
                    .build());
        }

        /**
         * What ends the pause at its time: a resume for the service.
         */
        public PendingIntent getPauseState(Context context) {
            return pauseIntent(context, PAUSE_END_REQUEST_CODE, 0L, false);
        }

        /**
         * Ends the pause: drops its scheduled end and its notification. Failures are ignored.
         */
        public void destroyServiceSafely(Context context) {
            try {
                AlarmScheduler.cancel(context, getPauseState(context));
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
         * Sends the alarm to the band as a notification with long vibrations, at the time
         * prepareAlarm fixed.
         */
        public void startAlarm(Context context) {
            BandNotification alarm = new BandNotification()
                    .setId(BAND_NOTIFICATION_ID)
                    .setTitle(context.getString(R.string.sleep_as_android_alarm_title))
                    .setText(TimeUtils.formatTime(context, alarmTime))
                    .vibrate(2, 2000, 500);
            if (alarmTime > System.currentTimeMillis()) {
                alarm.sendAt(context, alarmTime);
            } else {
                alarm.send(context);
            }
        }
    }
}
