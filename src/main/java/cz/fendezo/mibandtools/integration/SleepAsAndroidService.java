/*
 * Receives watch-protocol intents from an external sleep-tracking app, answers its connection
 * checks and sends movement statistics from the sensor back to it in batches. Sensor samples
 * arrive through accept and are pushed into a PublishSubject, which startTracking buffers into
 * time windows. accumulateSamples reduces each window to a min, max, raw-max and sum value, stored
 * at index sampleCount of four parallel arrays. broadcastData sends the arrays once batchSize
 * windows are stored. Pause, suspend and alarm actions toggle the sensor subscription under key
 * 100 and hand alarm work to SleepManager, while relayIntent is how other components start the
 * service.
 */
package cz.fendezo.mibandtools.integration;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.service.MiBandManagerService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import receiver.SleepAsAndroidReceiver;

import sensor.SensorDataProvider;

import util.AlarmScheduler;
import util.ToastUtils;
import utils.IntentUtils;
import utils.BluetoothUtils;

import band.BandNotification;

import manager.SleepManager;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * Handles the watch intents of Sleep as Android and sends the buffered movement data back to it.
 */
public class SleepAsAndroidService extends Service implements Consumer<float[]> {

    /**
     * Set only between startTracking and stopTracking; broadcastData checks it so data goes out
     * only while a buffer subscription is live.
     */
    private Disposable trackingSubscription;
    private PublishSubject<float[]> sampleSubject;

    /**
     * Last value received from the miband_status broadcast; it stays -1 until the first reply
     * arrives.
     */
    private int watchStatus = -1;

    /**
     * Number of windows per DATA_UPDATE broadcast; SET_BATCH_SIZE never lets it drop below 1.
     */
    private int batchSize = 1;
    /**
     * NaN means no previous sample yet; it carries across windows, so each window's first sample
     * is compared with the previous window's last.
     */
    private float lastAverage = Float.NaN;
    private int sampleCount = 0;
    /**
     * Parallel per-window arrays indexed by sampleCount; they must be at least batchSize long,
     * which SET_BATCH_SIZE keeps true when it grows the batch.
     */
    private float[] minData = new float[1], maxData = new float[1], maxRawData = new float[1], sumData = new float[1];

    /**
     * Keeps watchStatus current; a broadcast without a status extra resets it to -1.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            watchStatus = intent.getIntExtra("status", -1);
        }

    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the request goes out so the reply to miband_status_request reaches
        // statusReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, new IntentFilter("miband_status"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("miband_status_request"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any pending pause, removes the receiver and the sensor subscription, then disposes
        // the buffer through stopTracking.
        SleepManager.getInstance().getAlarmController().endPauseSafely(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        SensorDataProvider.unsubscribe(100);
        stopTracking();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Null intents and empty actions are ignored; every path returns the superclass result.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return super.onStartCommand(intent, flags, startId);
        }

        if (intent.getAction().equals("com.urbandroid.sleep.watch.CHECK_CONNECTED")) {

            // Status 2 confirms the connection, 0 turns Bluetooth on when BluetoothUtils allows
            // it, 1 does nothing, and any other value, including the initial -1, pings the band.
            if (watchStatus == 2) {
                sendBroadcast(SleepAsAndroidReceiver.createSleepIntent("com.urbandroid.sleep.watch.CONFIRM_CONNECTED"));
            } else if (watchStatus == 0) {
                if (BluetoothUtils.shouldEnableBluetooth(this)) {
                    BluetoothAdapter.getDefaultAdapter().enable();
                }
            } else if (watchStatus != 1) {
                MiBandManagerService.sendCommand("ping");
            }

        } else if (intent.getAction().equals("com.urbandroid.sleep.watch.START_TRACKING")) {

            // The window defaults to 10000 ms when INTERVAL is absent; tracking starts before the
            // sensor subscription so the subject exists when the first sample arrives.
            startTracking(intent.getIntExtra("INTERVAL", 10000));
            SensorDataProvider.subscribe(100, this, 0);

        } else if (intent.getAction().equals("com.urbandroid.sleep.watch.STOP_TRACKING")) {

            SensorDataProvider.unsubscribe(100);
            SleepManager.getInstance().getAlarmController().endPauseSafely(this);
            stopTracking();

        } else if (intent.getAction().equals("com.urbandroid.sleep.watch.SET_PAUSE")) {

            long ts = intent.getLongExtra("TIMESTAMP", 0);

            // A timestamp that is not in the future, including the default 0, means resume; a
            // future one pauses until that time, when AlarmScheduler fires the pause-end intent.
            if (ts <= System.currentTimeMillis()) { // resume

                if (!SensorDataProvider.isSubscribed(100)) {
                    SensorDataProvider.subscribe(100, this, 0);
                }
                SleepManager.getInstance().getAlarmController().endPauseSafely(this);

                if (intent.hasExtra("FROM_WATCH")) {
                    sendBroadcast(SleepAsAndroidReceiver.createSleepIntent("com.urbandroid.sleep.watch.RESUME_FROM_WATCH"));
                    ToastUtils.show(this, R.string.sleep_as_android_notification_pause_resumed_toast, true);
                }

            } else { // pause

                if (SensorDataProvider.isSubscribed(100)) {
                    SensorDataProvider.unsubscribe(100);
                }

                if (intent.hasExtra("FROM_WATCH")) {
                    sendBroadcast(SleepAsAndroidReceiver.createSleepIntent("com.urbandroid.sleep.watch.PAUSE_FROM_WATCH"));
                }

                SleepManager.getInstance().getSleepAsAndroidFeature().onPauseRequested(this, ts);
                AlarmScheduler.set(this, ts, SleepManager.getInstance().getAlarmController().getPauseEndIntent(this));

            }

        } else if (intent.getAction().equals("com.urbandroid.sleep.watch.SET_SUSPENDED")) {

            // Suspending drops the sensor subscription and clears the tracking flag but leaves the
            // buffer subscription running; unsuspending re-subscribes and ends any pause.
            if (intent.getBooleanExtra("SUSPENDED", false)) {
                if (SensorDataProvider.isSubscribed(100)) {
                    SensorDataProvider.unsubscribe(100);
                }
                SleepManager.getInstance().setTracking(false);
            } else {
                if (!SensorDataProvider.isSubscribed(100)) {
                    SensorDataProvider.subscribe(100, this, 0);
                }
                SleepManager.getInstance().getAlarmController().endPauseSafely(this);
            }

        } else if (intent.getAction().equals("com.urbandroid.sleep.watch.SET_BATCH_SIZE")) {

            // Values below 1, such as SIZE 0 or a missing extra, become 1; the long is cast to int
            // before the check.
            int size = Math.max((int) intent.getLongExtra("SIZE", 1), 1);
            this.batchSize = size;

            // When more windows are pending than the new size allows, they are sent now and fresh
            // arrays of the new size replace the old ones.
            if (sampleCount > size) {
                broadcastData();
                minData = new float[batchSize];
                maxData = new float[batchSize];
                maxRawData = new float[batchSize];
                sumData = new float[batchSize];

            } else if (minData.length < size || maxData.length < size || maxRawData.length < size || sumData.length < size) {

                // Growing keeps windows already collected: with arrays of length 1 and SIZE 4,
                // index 0 is copied and indices 1 to 3 start at 0. A smaller size with nothing to
                // flush keeps the longer arrays.
                float[] old = this.minData;
                this.minData = new float[size];
                System.arraycopy(old, 0, minData, 0, old.length);

                old = this.maxData;
                this.maxData = new float[batchSize];
                System.arraycopy(old, 0, maxData, 0, old.length);

                old = this.maxRawData;
                this.maxRawData = new float[batchSize];
                System.arraycopy(old, 0, maxRawData, 0, old.length);

                old = this.sumData;
                this.sumData = new float[batchSize];
                System.arraycopy(old, 0, sumData, 0, old.length);

            }

        } else if (intent.getAction().equals("com.urbandroid.sleep.watch.START_ALARM")){

            SleepManager.getInstance().setTracking(false);

            // DELAY -1 only clears tracking; 5000 becomes an alarm delay of 5, and any other
            // negative value becomes 0.
            int delay = intent.getIntExtra("DELAY", 0);
            if (delay != -1) {
                SleepManager.getInstance().getAlarmController().setAlarmDelay(delay >= 0 ? delay / 1000 : 0);
                SleepManager.getInstance().prepareAlarm();
                SleepManager.getInstance().getAlarmController().startAlarm(this);
            }

        } else if (intent.getAction().equals("com.urbandroid.sleep.watch.STOP_ALARM")){

            // Cancels the band notifications matching this pattern.
            BandNotification.cancel(this, "sleepAsAndroid://**");

        } else if (intent.getAction().equals("com.urbandroid.sleep.watch.UPDATE_ALARM")){

            // nothing to do

        } else if (intent.getAction().equals("com.urbandroid.sleep.watch.SHOW_NOTIFICATION")){

            // The title and the trimmed text are joined by one space into a single band
            // notification.
            new BandNotification().setText(TextUtils.join(" ", new String[]{intent.getStringExtra("TITLE"), intent.getStringExtra("TEXT").trim()})).send(this);

        } else if (intent.getAction().equals("com.urbandroid.sleep.watch.HINT")){

            // A repeat of 0 or less is raised to 1 before it is passed to vibrate along with 200
            // and 200.
            int repeat = intent.getIntExtra("REPEAT", 1);
            new BandNotification().vibrate(repeat > 0 ? repeat : 1, 200, 200).send(this);

        }

        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Calls stopTracking first so at most one buffer subscription exists. The subject is created
     * once and reused across restarts, and the buffer emits a list of the samples received in each
     * delayMs window, which may be empty.
     */
    private void startTracking(int delayMs) {
        stopTracking();
        SleepManager.getInstance().setTracking(true);
        if (sampleSubject == null) {
            sampleSubject = PublishSubject.create();
        }
        trackingSubscription = sampleSubject.buffer(delayMs, TimeUnit.MILLISECONDS)
                .subscribe(this::accumulateSamples,
                        SleepAsAndroidService::handleError);
    }

    private void stopTracking() {
        SleepManager.getInstance().setTracking(false);
        if (trackingSubscription != null && !trackingSubscription.isDisposed()) {
            trackingSubscription.dispose();
        }
        trackingSubscription = null;
    }

    private static void handleError(Throwable t) { }

    /**
     * The average is the sum of the three axes divided by a constant, and each sample after the
     * very first contributes its absolute change from the previous average. Example: lastAverage
     * 1.0 and window averages 1.5 and 1.2 give changes 0.5 and 0.3, so sum 0.8, min 0.3, max 0.5.
     * rawMax is the largest vector length among those samples, each axis divided by the same
     * constant.
     */
    private void accumulateSamples(List<float[]> list) {

        float sum = 0;
        float min = Float.MAX_VALUE;
        float max = 0;
        float rawMax = 0;

        for (int i = 0; i < list.size(); i++) {
            float avg = (list.get(i)[0] + list.get(i)[1] + list.get(i)[2]) / 25.492905f;
            if (!Float.isNaN(lastAverage)) {
                float d = Math.abs(lastAverage - avg);
                sum += d;
                min = Math.min(min, d);
                max = Math.max(max, d);
                rawMax = Math.max(rawMax, (float) Math.sqrt(Math.pow(list.get(i)[0] / 25.492905f, 2) + Math.pow(list.get(i)[1] / 25.492905f, 2) + Math.pow(list.get(i)[2] / 25.492905f, 2)));
            }
            lastAverage = avg;
        }

        // min stays at Float.MAX_VALUE when no change was measured, as for an empty window or one
        // holding only the very first sample; those slots get -0.01.
        if (min < Float.MAX_VALUE) {

            minData[sampleCount] = min;
            maxData[sampleCount] = max;
            maxRawData[sampleCount] = rawMax;
            sumData[sampleCount] = sum;

        } else {

            // fill with garbage

            minData[sampleCount] = -0.01f;
            maxData[sampleCount] = -0.01f;
            maxRawData[sampleCount] = -0.01f;
            sumData[sampleCount] = -0.01f;

        }

        sampleCount++;

        // Once batchSize windows are stored the batch is sent, and broadcastData restarts
        // sampleCount at 0.
        if (sampleCount >= batchSize) {
            broadcastData();
        }

    }

    /**
     * Sends the four arrays whole, including slots beyond sampleCount. Sending is skipped once
     * tracking has stopped, but sampleCount is reset either way so the next window writes from
     * index 0.
     */
    private void broadcastData() {

        if (trackingSubscription != null && !trackingSubscription.isDisposed()) {
            sendBroadcast(SleepAsAndroidReceiver.createSleepIntent("com.urbandroid.sleep.watch.DATA_UPDATE").putExtra("MIN_DATA", minData).putExtra("MAX_DATA", maxData).putExtra("MAX_RAW_DATA", maxRawData).putExtra("SUM_DATA", sumData));
        }

        sampleCount = 0;

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface; clients reach the service through startService.
        return null;
    }

    @Override
    public void accept(float[] averages) {
        // Samples that arrive before the first startTracking are dropped because the subject does
        // not exist yet.
        if (sampleSubject != null) {
            sampleSubject.onNext(averages);
        }
    }

    /**
     * Starts this service with the incoming action and the extras that IntentUtils.copyExtras
     * takes under whiteList. A null context falls back to the application context, and any thrown
     * error is caught and discarded.
     */
    public static void relayIntent(Context context, Intent intent, String... whiteList) {
        try {
            if (context == null) {
                context = MiBandToolsApplication.getAppContext();
            }
            context.startService(IntentUtils.copyExtras(intent.getExtras(), new Intent(context, SleepAsAndroidService.class).setAction(intent.getAction()), whiteList));

        } catch (Throwable t) {
        }
    }

}
