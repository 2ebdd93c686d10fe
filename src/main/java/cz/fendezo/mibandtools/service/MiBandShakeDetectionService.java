/*
 * Listens to the accelerometer while running and, on the first shake above the threshold, sends
 * every PendingIntent queued so far, then stops itself. Each start command built by
 * buildStartIntent queues one PendingIntent and restarts a stop timer of the given seconds. If the
 * timer runs out first, onDestroy unregisters the sensor and cancels the intents still queued. A
 * queued intent is therefore sent on a shake or cancelled on destroy.
 */
package cz.fendezo.mibandtools.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;

import cz.fendezo.mibandtools.MiBandToolsApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MiBandShakeDetectionService extends Service implements SensorEventListener {

    private SensorManager sensorManager;
    /**
     * Intents queued by start commands; emptied when they are fired or when the service is
     * destroyed.
     */
    private List<PendingIntent> pendingIntents = new ArrayList<>();
    /**
     * Wall-clock millis of the last accepted shake; it starts at 0, so the first shake always
     * passes the delay check.
     */
    private long lastShakeTime;
    /**
     * Runs the stop timer; each start clears it first, so only one stopSelf is pending at a time.
     */
    private Handler handler = new Handler();


    /**
     * Threshold in g: a device at rest reads about 1.0, so a reading must exceed 1.7 times gravity
     * to count.
     */
    private static final float SENSIBILITY = 1.7f;
    /**
     * Minimum millis between two accepted shakes.
     */
    private static final long DELAY_BETWEEN_SHAKES = 500;

    private static final String KEY_PENDING_INTENT = "onShake";
    private static final String KEY_DURATION = "stopAfter";

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Dividing by gravity converts each axis from m/s² to g, so the threshold needs no units.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;

        // Magnitude of the acceleration in g; e.g. x=1.2, y=1.2, z=0.5 gives
        // sqrt(1.44+1.44+0.25)=sqrt(3.13)≈1.77, which is above 1.7.
        float gForce = (float) Math.sqrt(x * x + y * y + z * z);

        if (gForce > SENSIBILITY) {
            long now = System.currentTimeMillis();

            // Readings within 500 ms of the last accepted shake are ignored, so a burst of events
            // from one shake triggers once; e.g. last shake at 1000 and now 1300 gives 1500 >
            // 1300, so it returns.
            if (lastShakeTime + DELAY_BETWEEN_SHAKES > now) {
                return;
            }

            lastShakeTime = now;

            // Shake detected!
            firePendingIntents();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            PendingIntent pendingIntent = intent.getParcelableExtra(KEY_PENDING_INTENT);

            if (pendingIntent != null) {
                pendingIntents.add(pendingIntent);
            }

            // Clearing first makes each start restart the timer instead of adding another, so the
            // latest duration wins; the default is 60 seconds (60000 ms).
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::stopSelf, intent.getIntExtra(KEY_DURATION, 60) * 1000);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // Without a sensor manager no readings can arrive, so the service stops at once.
        if (sensorManager != null) {
            sensorManager.registerListener(
                this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME
            );
        } else {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        sensorManager = null;

        // Intents still queued here were never fired, e.g. because the timer ran out, and are
        // cancelled so they can no longer be sent.
        Iterator<PendingIntent> iterator = pendingIntents.iterator();

        while (iterator.hasNext()) {
            PendingIntent pendingIntent = iterator.next();
            iterator.remove();

            if (pendingIntent != null) {
                pendingIntent.cancel();
            }
        }
    }

    private void firePendingIntents() {

        Iterator<PendingIntent> iterator = pendingIntents.iterator();

        while (iterator.hasNext()) {
            PendingIntent pendingIntent = iterator.next();
            // Removing before sending means each intent fires at most once; a cancelled intent's
            // exception is ignored and the rest are still sent.
            iterator.remove();

            if (pendingIntent != null) {
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // nothing to do here
                }
            }
        }

        // Detection ends after the first shake; onDestroy then unregisters the sensor.
        stopSelf();
    }

    /**
     * A null context falls back to the application context; any failure to start the service is
     * swallowed, so callers get no sign that it did not start.
     */
    public static void startDetection(Context context, Intent serviceIntent) {
        try {
            if (context == null) {
                context = MiBandToolsApplication.getAppContext();
            }

            context.startService(serviceIntent);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Uses the same fallback and error handling; stopping the service runs onDestroy, which
     * cancels unsent intents.
     */
    public static void stopDetection(Context context) {
        try {
            if (context == null) {
                context = MiBandToolsApplication.getAppContext();
            }

            context.stopService(new Intent(context, MiBandShakeDetectionService.class));
        } catch (Throwable ignore) {
        }
    }

    /**
     * Use with startDetection; durationInSeconds becomes the stop timer, converted to milliseconds
     * in onStartCommand.
     */
    public static Intent buildStartIntent(Context context, PendingIntent pendingIntent, int durationInSeconds) {
        Intent intent = new Intent(context, MiBandShakeDetectionService.class);
        intent.putExtra(KEY_PENDING_INTENT, pendingIntent);
        intent.putExtra(KEY_DURATION, durationInSeconds);
        return intent;
    }
}
