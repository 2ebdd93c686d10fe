package scheduling;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.receiver.MiBandAbstractIntentReceiver;

import settings.AppSettings;
import util.AlarmScheduler;

/**
 * The idle alert: while it is on, every interval (minutes, in the settings) the band is asked for
 * its step count; when the count has not moved since the last check, the band alerts its wearer.
 */
public class IdleAlert implements Schedulable {

    /**
     * Fires at the next check.
     */
    public PendingIntent getAlertIntent(Context context) {
        return MiBandAbstractIntentReceiver.buildUpdateIntent(context, "idleAlertProcess", null);
    }

    /**
     * Sets the next check one interval from now, when the alert is on.
     */
    @Override
    public void schedule(Context context) {
        if (AppSettings.getInstance().isIdleAlertEnabled()) {
            AlarmScheduler.set(context, System.currentTimeMillis() + AppSettings.getInstance().getIdleAlertInterval() * 60 * 1000L, getAlertIntent(context));
        }
    }

    /**
     * The check is due: asks the band for its steps (the answer comes to setIdleSteps) and sets
     * the next check.
     */
    public void processAlert(Context context) {
        if (!AppSettings.getInstance().isIdleAlertEnabled()) {
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("read").putExtra("idle_alert_steps", true));
        schedule(context);
    }

    /**
     * The band's step count at a check: kept for the next one, and when it is the same as at the
     * last check the band shows the idle alert. A lower count (a new day) counts as moved.
     */
    public void setIdleSteps(Context context, String steps) {
        int current = Integer.parseInt(steps);
        int last = AppSettings.getInstance().getIdleAlertSteps();
        AppSettings.getInstance().setIdleAlertSteps(current);
        if (current == last) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("notify")
                    .putExtra("title", context.getString(R.string.idle_alert_title))
                    .putExtra("text", context.getString(R.string.idle_alert_text, AppSettings.getInstance().getIdleAlertInterval())));
        }
    }
}
