package cz.fendezo.mibandtools.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationManagerCompat;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import cz.fendezo.mibandtools.service.MiBandShakeDetectionService;
import cz.fendezo.mibandtools.service.MiBandSoundService;

import googlefit.GoogleFitHelper;

import util.AlarmScheduler;

import scheduling.Alarm;
import scheduling.Nap;
import scheduling.NotificationHelper;
import scheduling.Schedulable;

import settings.AppSettings;

import util.ToastUtils;

public class MiBandAbstractIntentReceiver extends BroadcastReceiver {
    /**
     * The intent action is the fully qualified class name, and onReceive drops every intent whose
     * action differs.
     */
    private static final String ACTION_MANAGE = MiBandAbstractIntentReceiver.class.getName();

    /**
     * A null context falls back to the application context and a null action becomes "action".
     * Matching PendingIntents compare the action, data URI and request code but not extras, so an
     * intent built by an earlier process matches one built now.
     */
    public static PendingIntent buildPendingIntent(Context context, String action, String data, int flags) {
        context = context != null ? context : MiBandToolsApplication.getAppContext();
        action = action != null ? action : "action";
        // the data URI keeps intents for different actions and data apart
        return PendingIntent.getBroadcast(
                context,
                action.hashCode(),
                new Intent(
                        ACTION_MANAGE,
                        Uri.parse(
                                "mbt://?action=" + action
                                        + (data == null ? "" : "&data=" + data)
                        ),
                        context,
                        MiBandAbstractIntentReceiver.class
                ).putExtra(action, true),
                flags
        );
    }

    /**
     * With FLAG_UPDATE_CURRENT a matching PendingIntent is reused with its extras replaced, or
     * created if none exists.
     */
    public static PendingIntent buildUpdateIntent(Context context, String action, String data) {
        return buildPendingIntent(context, action, data, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * FLAG_NO_CREATE makes getBroadcast return null instead of creating one, so this only tests
     * whether a matching, uncancelled PendingIntent exists.
     */
    public static boolean hasPendingIntent(Context context, String action, String data) {
        return buildPendingIntent(context, action, data, PendingIntent.FLAG_NO_CREATE) != null;
    }

    @Override public void onReceive(Context context, Intent intent) {
        // Null intents and foreign actions are ignored before any wake lock is taken.
        if (intent == null || !ACTION_MANAGE.equals(intent.getAction())) {
            return;
        }
        PowerManager.WakeLock wakeLock = null;
        try {
            wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MiBandAbstractIntentReceiver");
            // The 60000 ms timeout caps how long the lock can stay held if handling hangs.
            wakeLock.acquire(60 * 1000);
            // Extras are tested in this fixed order and only the first match runs; intents built
            // above carry a single action extra.
            if (intent.hasExtra("napRestart")) {
                Nap.restart(context, AppSettings.getInstance().getNapDuration());
            } else if (intent.hasExtra("napCancel")) {
                Nap.cancel(context);
                ToastUtils.show(context, context.getString(R.string.nap_notification_cancelled_toast, AppSettings.getInstance().getNapDuration()), true);
            } else if (intent.hasExtra("napDone")) {
                new Nap().finish(context);
            } else {
                Schedulable schedulable;
                if (intent.hasExtra("napSnooze")) {
                    AppSettings.getInstance().setNapActive(false);
                    // The active flag is cleared and the current nap intent cancelled before a
                    // fresh Nap is scheduled.
                    Nap.getNapIntent(context).cancel();
                    schedulable = new Nap();
                    schedulable.schedule(context);
                } else if (intent.hasExtra("napStop")) {
                    Nap.cancel(context);
                    NotificationHelper.dismiss(context, "nap://**");
                } else if (intent.hasExtra("napStopByShaking")) {
                    Nap.stopByShaking(context);
                    NotificationHelper.dismiss(context, "nap://**");
                } else if (intent.hasExtra("alarmDone")) {
                    // getAlarm may return null for an unknown or deleted id, in which case nothing
                    // is done.
                    final Alarm alarm = AppSettings.getInstance().getAlarm(intent.getData().getQueryParameter("data"));
                    if (alarm != null) {
                        alarm.getDoneIntent(context).cancel();
                        alarm.markDone(context);
                    }
                } else if (intent.hasExtra("alarmSnooze")) {
                    final Alarm alarm = AppSettings.getInstance().getAlarm(intent.getData().getQueryParameter("data"));
                    schedulable = alarm;
                    if (schedulable != null) {
                        // The pending trigger is cancelled first so the schedule call below
                        // replaces it rather than adding a second one.
                        alarm.getTriggerIntent(context).cancel();
                        if (alarm.isSafetySoundEnabled()) {
                            // safety sound two minutes from now
                            AlarmScheduler.set(
                                    context,
                                    System.currentTimeMillis() + 2 * 60 * 1000L,
                                    alarm.getSafetySoundIntent(context)
                            );
                        }
                        schedulable.schedule(context);
                    }
                } else if (intent.hasExtra("alarmStop")) {
                    final Alarm alarm = AppSettings.getInstance().getAlarm(intent.getData().getQueryParameter("data"));
                    if (alarm != null) {
                        alarm.getStopIntent(context).cancel();
                        alarm.getSnoozeIntent(context).cancel();
                        // Both the trigger and the safety sound are removed from the scheduler so
                        // neither fires after the user stopped the alarm.
                        AlarmScheduler.cancel(context, alarm.getTriggerIntent(context));
                        AlarmScheduler.cancel(context, alarm.getSafetySoundIntent(context));
                        alarm.stop(context);
                        NotificationHelper.dismiss(context, "alarm://" + alarm.getId());
                    }
                    // Shake detection and the sound service are stopped even when no alarm matched
                    // the id.
                    MiBandShakeDetectionService.stopDetection(context);
                    MiBandSoundService.stopSoundService(context);
                } else if (intent.hasExtra("alarmStopByShaking")) {
                    final Alarm alarm = AppSettings.getInstance().getAlarm(intent.getData().getQueryParameter("data"));
                    if (alarm != null) {
                        // Unlike alarmStop, this branch leaves intent cancelling to the alarm's
                        // own shake handler.
                        alarm.handleShakeStop(context);
                    }
                    MiBandShakeDetectionService.stopDetection(context);
                    MiBandSoundService.stopSoundService(context);
                } else if (intent.hasExtra("alarmSafetySound")) {
                    final Alarm alarm = AppSettings.getInstance().getAlarm(intent.getData().getQueryParameter("data"));
                    // only while the alarm has not been stopped yet
                    if (alarm != null && hasPendingIntent(context, "alarmStop", alarm.getId())) {
                        // The alarm id's hashCode is the notification id, so this re-posts over
                        // any existing notification for the same alarm.
                        NotificationManagerCompat.from(context).notify(alarm.getId().hashCode(), alarm.buildNotification(context));
                        // Plays the system default alarm ringtone through the sound service.
                        MiBandSoundService.startSoundService(context, MiBandSoundService.buildSoundIntent(context, 4, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), true, 600));
                    }
                } else if (intent.hasExtra("idleAlertProcess")) {
                    // The pending alert intent is cancelled before processing, so processing can
                    // schedule the next one afresh.
                    AppSettings.getInstance().getIdleAlert().getAlertIntent(context).cancel();
                    AppSettings.getInstance().getIdleAlert().processAlert(context);
                } else if (intent.hasExtra("heartRateProcess")) {
                    // Same order as the idle alert: cancel the pending measurement intent, then
                    // process.
                    AppSettings.getInstance().getHeartRate().getMeasurementIntent(context).cancel();
                    AppSettings.getInstance().getHeartRate().processMeasurement(context);
                } else if (intent.hasExtra("heartRateResume")) {
                    AppSettings.getInstance().getHeartRate().resume(context, false);
                } else if (intent.hasExtra("googleFitProcess")) {
                    // The manager service is sent the google_fit command before the pending sync
                    // intent is cancelled and a sync is started.
                    MiBandManagerService.sendCommand("google_fit");
                    GoogleFitHelper.getInstance(context).buildGoogleFitIntent().cancel();
                    GoogleFitHelper.getInstance(context).startSync();
                }
            }
        } catch (Throwable ex) {
            // ignore; the wake lock is still released below
        } finally {
            // The timed acquire may already have expired, and releasing a lock that is no longer
            // held throws, hence the isHeld check.
            if (wakeLock != null && wakeLock.isHeld()) { wakeLock.release();}
        }
    }
}
