package scheduling;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateFormat;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.receiver.MiBandAbstractIntentReceiver;
import cz.fendezo.mibandtools.service.CommandFactory;
import cz.fendezo.mibandtools.service.MiBandShakeDetectionService;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import settings.AppSettings;
import util.AlarmScheduler;

/**
 * An alarm, kept in the settings' alarm queue. The band rings it on its own (the alarm is written
 * to the band's slot of its place in the queue); at its time the phone shows a notification to
 * stop or snooze it, can be shaken to stop it, and, with the safety sound on, plays the alarm
 * sound two minutes later unless the alarm was stopped by then. Setters write the alarm through
 * to the settings.
 */
public class Alarm implements Schedulable {
    /**
     * How long the phone listens for a shake that stops the alarm, in seconds.
     */
    private static final int SHAKE_SECONDS = 600;
    private static final long SAFETY_SOUND_DELAY = 2 * 60 * 1000L;

    private String id;
    private int hour;
    private int minute;
    /**
     * Days of the week as bits (1 Monday .. 64 Sunday) as the band takes them; 0 rings once.
     */
    private int days;
    private boolean enabled;
    private long nextTime;
    private boolean safetySound;
    private boolean stopByShaking;

    /**
     * An enabled alarm with a new id, next ringing at the first matching time from now.
     */
    public Alarm(int hour, int minute, int days, boolean safetySound, boolean stopByShaking) {
        this.id = UUID.randomUUID().toString();
        this.hour = hour;
        this.minute = minute;
        this.days = days;
        this.enabled = true;
        this.safetySound = safetySound;
        this.stopByShaking = stopByShaking;
        this.nextTime = nextOccurrence(System.currentTimeMillis());
    }

    public String getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        AppSettings.getInstance().saveAlarm(this);
    }

    /**
     * When the alarm rings next, as last scheduled.
     */
    public long getNextTime() {
        return nextTime;
    }

    public boolean isSafetySoundEnabled() {
        return safetySound;
    }

    /**
     * Fires at the alarm's time.
     */
    public PendingIntent getDoneIntent(Context context) {
        return MiBandAbstractIntentReceiver.buildUpdateIntent(context, "alarmDone", id);
    }

    /**
     * The wake-up alarm's intent: the one that fires at the alarm's time.
     */
    public PendingIntent getTriggerIntent(Context context) {
        return getDoneIntent(context);
    }

    /**
     * Snoozing puts the safety sound off to two minutes from then; the alarm still counts as
     * ringing until it is stopped.
     */
    public PendingIntent getSnoozeIntent(Context context) {
        return MiBandAbstractIntentReceiver.buildUpdateIntent(context, "alarmSnooze", id);
    }

    /**
     * Exists from the alarm's notification until the alarm is stopped.
     */
    public PendingIntent getStopIntent(Context context) {
        return MiBandAbstractIntentReceiver.buildUpdateIntent(context, "alarmStop", id);
    }

    public PendingIntent getSafetySoundIntent(Context context) {
        return MiBandAbstractIntentReceiver.buildUpdateIntent(context, "alarmSafetySound", id);
    }

    private PendingIntent getStopByShakingIntent(Context context) {
        return MiBandAbstractIntentReceiver.buildUpdateIntent(context, "alarmStopByShaking", id);
    }

    /**
     * Sets the wake-up alarm for the next matching time and writes the alarm to the band. A
     * disabled alarm is left alone.
     */
    @Override
    public void schedule(Context context) {
        if (!enabled) {
            return;
        }
        nextTime = nextOccurrence(System.currentTimeMillis());
        AppSettings.getInstance().saveAlarm(this);
        AlarmScheduler.set(context, nextTime, getTriggerIntent(context));

        // the band has a few slots; the alarm's place in the queue is its slot
        List<Alarm> queue = AppSettings.getInstance().getAlarmQueue();
        for (int slot = 0; slot < queue.size() && slot < CommandFactory.ALARM_COUNT; slot++) {
            if (id.equals(queue.get(slot).id)) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("write")
                        .putExtra("alarm", true)
                        .putExtra("time", nextTime)
                        .putExtra("index", slot)
                        .putExtra("repetition", days));
            }
        }
    }

    /**
     * The alarm's time has come: a one-time alarm is switched off, a repeating one scheduled for
     * its next day; the phone shows the notification, listens for a shake and sets the safety
     * sound.
     */
    public void markDone(Context context) {
        if (days == 0) {
            setEnabled(false);
        } else {
            schedule(context);
        }
        NotificationHelper.notify(context, "alarm://" + id, buildNotification(context));
        if (stopByShaking) {
            MiBandShakeDetectionService.startDetection(context,
                    MiBandShakeDetectionService.buildStartIntent(context, getStopByShakingIntent(context), SHAKE_SECONDS));
        }
        if (safetySound) {
            AlarmScheduler.set(context, System.currentTimeMillis() + SAFETY_SOUND_DELAY, getSafetySoundIntent(context));
        }
    }

    /**
     * The alarm was stopped: its next time is set again (stopping cancels the wake-up alarm).
     */
    public void stop(Context context) {
        schedule(context);
    }

    /**
     * The phone was shaken while the alarm rang: the alarm counts as stopped, its notification
     * goes and the safety sound is called off. The next time stays set.
     */
    public void handleShakeStop(Context context) {
        getStopIntent(context).cancel();
        getSnoozeIntent(context).cancel();
        AlarmScheduler.cancel(context, getSafetySoundIntent(context));
        NotificationHelper.dismiss(context, "alarm://" + id);
    }

    /**
     * The ringing alarm's notification, with its stop and snooze actions.
     */
    public Notification buildNotification(Context context) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return NotificationHelper.createBuilder(context, "alarm://" + id)
                .setSmallIcon(R.drawable.ic_watch_white_48dp)
                .setContentTitle(context.getString(R.string.alarm_notification_title))
                .setContentText(context.getString(R.string.alarm_notification_text, DateFormat.getTimeFormat(context).format(time.getTime())))
                .setCategory(Notification.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .addAction(0, context.getString(R.string.alarm_notification_stop), getStopIntent(context))
                .addAction(0, context.getString(R.string.alarm_notification_snooze), getSnoozeIntent(context))
                .build();
    }

    /**
     * The first time at the alarm's hour and minute after the given moment, on one of its days.
     */
    private long nextOccurrence(long after) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(after);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (time.getTimeInMillis() <= after) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }
        // bit 0 is Monday (DAY_OF_WEEK 2) up to bit 6 for Sunday (DAY_OF_WEEK 1)
        for (int day = 0; day < 7 && days != 0 && (days & 1 << (time.get(Calendar.DAY_OF_WEEK) + 5) % 7) == 0; day++) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }
        return time.getTimeInMillis();
    }

    /**
     * Calls off the wake-up alarms and safety sounds of every alarm in the queue.
     */
    public static void cancelAll(Context context) {
        List<Alarm> queue = AppSettings.getInstance().getAlarmQueue();
        if (queue != null) {
            for (Alarm alarm : queue) {
                AlarmScheduler.cancel(context, alarm.getTriggerIntent(context));
                AlarmScheduler.cancel(context, alarm.getSafetySoundIntent(context));
            }
        }
    }

    /**
     * Schedules every enabled alarm in the queue.
     */
    public static void scheduleAll(Context context) {
        List<Alarm> queue = AppSettings.getInstance().getAlarmQueue();
        if (queue != null) {
            for (Alarm alarm : queue) {
                alarm.schedule(context);
            }
        }
    }
}
