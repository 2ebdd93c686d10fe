/*
 * Takes the idle-alert and heart-rate measurement PendingIntents from AppSettings. Each one is
 * removed from AlarmScheduler and then cancelled itself.
 */
package l1ll11l11l111111l1111ll1l1l1lll1lll1llllll11llll1ll1l1ll11l1111llllllllll1111l11l1l1llll1l1ll1l1llll1lll111111l1l1111111llll1lllllll1111llllllll111l1lll11llll11l1l111l1l1lll1l1l11lll11ll1ll1l11l11111l1l1llllll1lllll11l1l1llll11ll11ll1111l1l111l111l11ll111;

import android.app.PendingIntent;
import android.content.Context;

import settings.AppSettings;
import util.AlarmScheduler;

/**
 * Calls off the reminders: the idle alert's next check and the next heart-rate measurement.
 */
public class ReminderHelper {

    public static void cancelReminders(Context context) {
        PendingIntent idleAlert = AppSettings.getInstance().getIdleAlert().getAlertIntent(context);
        AlarmScheduler.cancel(context, idleAlert);
        // The alarm is removed while the intent is still live, and only then is the intent
        // cancelled.
        idleAlert.cancel();
        PendingIntent heartRate = AppSettings.getInstance().getHeartRate().getMeasurementIntent(context);
        AlarmScheduler.cancel(context, heartRate);
        heartRate.cancel();
    }
}
