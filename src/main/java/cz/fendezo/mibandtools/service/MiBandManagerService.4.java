package cz.fendezo.mibandtools.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import cz.fendezo.mibandtools.widgetapp.MiBandToolsWidget;

public class MiBandManagerService extends Service {

    private Dispatch dispatch;
    private boolean running;
    private Handler handler = new Handler();
    private String address = "";

    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (dispatch == null) {
                return;
            }

            PowerManager mgr = null;
            PowerManager.WakeLock wakeLock = null;
            try {
                // Keep the CPU awake while the requests are collected and handed over.
                mgr = (PowerManager) getSystemService(POWER_SERVICE);
                wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MiBandManagerService");
                // The timeout releases the lock after 5000 ms even if no release call runs.
                wakeLock.acquire(5000);
                final Dispatcher dispatcher = new Dispatcher();

                if (intent.hasExtra("battery_info")) {

                    dispatcher.enqueue(new BandProtocol.Request(true, BandProtocol.Request.BATTERY_INFO, null, new Callback("battery_info") {
                        @Override
                        public void handle(ResponseMap<String, String> data) {
                            // Charging is true only when the key exists and its value parses as
                            // "true"; a missing key means false.
                            BandApi.getInstance().getDevice().updateBattery(MiBandManagerService.this, data.get("level"), data.get("timestamp"), data.containsKey("charging") && Boolean.valueOf(data.get("charging")));
                        }
                    }));
                }

                if (intent.hasExtra("steps")) {

                    if (intent.hasExtra("observable")) {
                        StepsObserver.observe(dispatch);
                    } else {
                        dispatcher.enqueue(new BandProtocol.Request(true, BandProtocol.Request.STEPS, null, new Callback("steps") {
                            @Override
                            public void handle(ResponseMap<String, String> data) {
                                MiBandToolsWidget.updateWidgetsWith(MiBandManagerService.this, data.get("steps"), data.get("distance"), data.get("calories"), null, null);
                            }
                        }));

                        // The flag is true only if steps requests are enabled and version is at
                        // least 7.
                        dispatcher.startManagers(BandProtocol.Request.isStepsRequestEnabled() && BandProtocol.Request.version >= 7, new BandCommand(false, 22, new byte[]{5, 1}));
                    }
                }

                if (intent.hasExtra("heart_rate") && BandApi.getInstance().isHeartRateEnabled()) {

                    if (intent.hasExtra("observable")) {
                        Event.observe(dispatch);
                    } else {
                        dispatcher.enqueue(new BandProtocol.Request(true, BandProtocol.Request.HEART_RATE, null, heartRateCallback));
                    }
                }

                if (intent.hasExtra("sensor")) {
                    SensorHelper.Sensor.read(dispatch);
                }

                if (intent.hasExtra("event")) {

                    // A missing "consumer" extra counts as false, so the event unregisters.
                    boolean consumer = intent.getBooleanExtra("consumer", false);

                    if (consumer) {
                        // Falls back to id 0 when the API is not ready.
                        SensorHelper.Events.subscribe(10, actionCallback, 4, BandApi.getInstance().isReady() ? BandApi.getInstance().getActive().getId() : 0);
                    } else {
                        SensorHelper.Events.unregister(dispatch);
                    }
                }

                // Only hand the dispatcher over when something was queued; the observable, sensor
                // and event paths talk to dispatch directly.
                if (dispatcher.getPending() != null && !dispatcher.getPending().isEmpty()) {
                    dispatch.release(dispatcher);
                }
            } catch (Throwable t) {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                return;
            }

            // wakeLock is non-null here, since any failure before or at its creation returns from
            // the catch. Releasing now frees the CPU before the 5-second timeout would.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    };
}
