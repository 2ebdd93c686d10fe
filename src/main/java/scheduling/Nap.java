package scheduling;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateFormat;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.receiver.MiBandAbstractIntentReceiver;
import cz.fendezo.mibandtools.service.MiBandShakeDetectionService;
import cz.fendezo.mibandtools.service.MiBandSoundService;

import java.util.Date;

import settings.AppSettings;
import util.AlarmScheduler;

/**
 * A nap of the length in the settings (minutes). While it runs a notification offers to restart
 * or cancel it; when it ends the band is alerted, the alarm sound plays, and a notification offers
 * to stop it or to snooze (nap again); shaking the phone stops it too.
 */
public class Nap implements Schedulable {
    private static final String KEY_RUNNING = "nap://running";
    private static final String KEY_RINGING = "nap://ringing";
    /**
     * How long the end of a nap rings (sound, and listening for a shake), in seconds.
     */
    private static final int RING_SECONDS = 600;

    /**
     * Fires when the nap ends.
     */
    public static PendingIntent getNapIntent(Context context) {
        return MiBandAbstractIntentReceiver.buildUpdateIntent(context, "napDone", null);
    }

    /**
     * Starts the nap: whatever still rings from the last one stops, the nap's end is set and its
     * notification shown.
     */
    @Override
    public void schedule(Context context) {
        MiBandSoundService.stopSoundService(context);
        MiBandShakeDetectionService.stopDetection(context);
        NotificationHelper.dismiss(context, KEY_RINGING);

        long end = System.currentTimeMillis() + AppSettings.getInstance().getNapDuration() * 60 * 1000L;
        AppSettings.getInstance().setNapActive(true);
        AlarmScheduler.set(context, end, getNapIntent(context));
        NotificationHelper.notify(context, KEY_RUNNING, NotificationHelper.createBuilder(context, KEY_RUNNING)
                .setSmallIcon(R.drawable.ic_watch_white_48dp)
                .setContentTitle(context.getString(R.string.nap_notification_title))
                .setContentText(context.getString(R.string.nap_notification_text, DateFormat.getTimeFormat(context).format(new Date(end))))
                .setOngoing(true)
                .addAction(0, context.getString(R.string.nap_notification_restart),
                        MiBandAbstractIntentReceiver.buildUpdateIntent(context, "napRestart", null))
                .addAction(0, context.getString(R.string.nap_notification_cancel),
                        MiBandAbstractIntentReceiver.buildUpdateIntent(context, "napCancel", null))
                .build());
    }

    /**
     * The nap's time is up: alerts on the band, plays the alarm sound and shows the notification
     * to stop or snooze. Does nothing when no nap is running.
     */
    public void finish(Context context) {
        if (!AppSettings.getInstance().isNapActive()) {
            return;
        }
        AppSettings.getInstance().setNapActive(false);
        NotificationHelper.dismiss(context, KEY_RUNNING);

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("notify")
                .putExtra("title", context.getString(R.string.nap_notification_title))
                .putExtra("text", context.getString(R.string.nap_notification_over)));
        MiBandSoundService.startSoundService(context, MiBandSoundService.buildSoundIntent(context,
                AudioManager.STREAM_ALARM, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), true, RING_SECONDS));
        MiBandShakeDetectionService.startDetection(context, MiBandShakeDetectionService.buildStartIntent(context,
                MiBandAbstractIntentReceiver.buildUpdateIntent(context, "napStopByShaking", null), RING_SECONDS));

        NotificationHelper.notify(context, KEY_RINGING, NotificationHelper.createBuilder(context, KEY_RINGING)
                .setSmallIcon(R.drawable.ic_watch_white_48dp)
                .setContentTitle(context.getString(R.string.nap_notification_title))
                .setContentText(context.getString(R.string.nap_notification_over))
                .setCategory(Notification.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .addAction(0, context.getString(R.string.nap_notification_stop),
                        MiBandAbstractIntentReceiver.buildUpdateIntent(context, "napStop", null))
                .addAction(0, context.getString(R.string.nap_notification_snooze),
                        MiBandAbstractIntentReceiver.buildUpdateIntent(context, "napSnooze", null))
                .build());
    }

    /**
     * Ends the nap, running or ringing: its end is called off, its notifications go, and the
     * sound and the shake detection stop.
     */
    public static void cancel(Context context) {
        AppSettings.getInstance().setNapActive(false);
        AlarmScheduler.cancel(context, getNapIntent(context));
        getNapIntent(context).cancel();
        NotificationHelper.dismiss(context, "nap://**");
        MiBandSoundService.stopSoundService(context);
        MiBandShakeDetectionService.stopDetection(context);
    }

    /**
     * Ends any nap and starts a new one of the given length (which becomes the nap length).
     */
    public static void restart(Context context, int minutes) {
        cancel(context);
        AppSettings.getInstance().setNapDuration(minutes);
        new Nap().schedule(context);
    }

    public static void stopByShaking(Context context) {
        cancel(context);
    }
}
