package scheduling;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cz.fendezo.mibandtools.receiver.MiBandAbstractIntentReceiver;

import settings.AppSettings;
import util.AlarmScheduler;

/**
 * The periodic heart-rate measurement: while heart rate is on and not continuous, the band is
 * asked for a reading every interval (minutes, in the settings); the manager service stores the
 * reading and alerts on it.
 */
public class HeartRateMeasurement {

    /**
     * Fires at the next measurement.
     */
    public PendingIntent getMeasurementIntent(Context context) {
        return MiBandAbstractIntentReceiver.buildUpdateIntent(context, "heartRateProcess", null);
    }

    /**
     * A measurement is due: asks the band for a reading and sets the next measurement.
     */
    public void processMeasurement(Context context) {
        if (!isPeriodic()) {
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("read").putExtra("heart_rate", true));
        scheduleNext(context);
    }

    /**
     * Starts the measurements over: the pending one is called off, then one is taken now (when
     * measureNow) or set one interval from now.
     */
    public void resume(Context context, boolean measureNow) {
        AlarmScheduler.cancel(context, getMeasurementIntent(context));
        if (measureNow) {
            processMeasurement(context);
        } else if (isPeriodic()) {
            scheduleNext(context);
        }
    }

    private void scheduleNext(Context context) {
        AlarmScheduler.set(context, System.currentTimeMillis() + AppSettings.getInstance().getHeartRateInterval() * 60 * 1000L, getMeasurementIntent(context));
    }

    private boolean isPeriodic() {
        return AppSettings.getInstance().getHeartRateSettings().isEnabled()
                && !AppSettings.getInstance().getHeartRateSettings().isContinuous();
    }
}
