/*
 * Schedules a pending intent at a wall-clock time and withdraws it again.
 */
package util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Sets and cancels exact wake-up alarms that fire a pending intent.
 */
public class AlarmScheduler {

    public static void set(Context context, long triggerAtMillis, PendingIntent operation) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device, and this call still fires
        // while the device is idle.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }

    public static void cancel(Context context, PendingIntent operation) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Removes any alarm whose pending intent matches this one.
        alarmManager.cancel(operation);
    }
}
