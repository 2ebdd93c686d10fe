package l1111lll11llll1ll1l1ll1l1lll1l11ll1l1l11l11ll11111l1ll111l1lllll11llllll1111l1llllll11111111l1lll11l1111l1llll1lllllllllll1ll1111lll1l1l1111l1ll11ll1lll11ll111ll11ll1l1llll1lll1l1ll1llll1l11l11l1l11lll11l1l1ll11l11l1l111l1lll1ll1llll1ll1ll1l11l1l1lll11lll;

import android.content.Context;

import settings.AppSettings;

/**
 * Sets the reminders going: the idle alert's next check and the next heart-rate measurement, each
 * when it is on.
 */
public class ReminderScheduler {
    private static ReminderScheduler instance;
    private Context context;

    public static synchronized ReminderScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new ReminderScheduler();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void scheduleNext() {
        AppSettings.getInstance().getIdleAlert().schedule(context);
        AppSettings.getInstance().getHeartRate().resume(context, false);
    }
}
