package cz.fendezo.mibandtools.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.widgetapp.MiBandToolsWidget;
import java.util.UUID;

public class MiBandManagerService extends Service {

    private Event bandCommandHelper;
    private Handler handler = new Handler();
    private int gatt;
    private Integer timeZoneOffset;
    private long lastUpdateTime;
    private String address = "";
    private boolean connected;
    private BroadcastReceiver bluetoothOn = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Without a helper nothing can be sent, so the intent is ignored before any wake lock
            // is taken.
            if (bandCommandHelper == null) {
                return;
            }
            PowerManager.WakeLock wakeLock = null;
            try {
                wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MiBandManagerService");
                // The timeout bounds the hold to 5 seconds even if release is never reached.
                wakeLock.acquire(5000L);
                final BandCommands commands = new BandCommands();

                // Commands are queued in the order of these checks, so one intent can request
                // several reads in a single batch.
                if(intent.hasExtra("battery_info")) {
                    commands.queue(new LocalBinder(BandProtocol.BATTERY_INFO, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            // Charging counts as false when the result has no charging key.
                            DeviceState.getDeviceState().getBattery().updateBattery(MiBandManagerService.this, args.get("level"), args.get("timestamp"), args.containsKey("charging") && Boolean.valueOf(args.get("charging")));
                        }
                    }));
                }

                if(intent.hasExtra("steps")) {
                    commands.queue(new LocalBinder(BandProtocol.STEPS, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            MiBandToolsWidget.updateWidgetsWith(MiBandManagerService.this, args.get("steps"), args.get("distance"), args.get("calories"), null, null);
                        }
                    }));

                    // The raw command follows the step read only on protocol version 7 or higher
                    // while the protocol is enabled. The same pair is queued again if
                    // idle_alert_steps is also present.
                    commands.queueIf(BandProtocol.isEnabled() && BandProtocol.protocolVersion >= 7, new RawCommand(false, 22, new byte[]{3}));
                }

                if(intent.hasExtra("idle_alert_steps")) {
                    commands.queue(new LocalBinder(BandProtocol.STEPS, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            DeviceState.getDeviceState().getIdleAlert().setIdleSteps(MiBandManagerService.this, args.get("steps"));
                        }
                    }));

                    commands.queueIf(BandProtocol.isEnabled() && BandProtocol.protocolVersion >= 7, new RawCommand(false, 22, new byte[]{3}));
                }

                if(intent.hasExtra("device_info")) {
                    commands.queue(new LocalBinder(BandProtocol.DEVICE_INFO, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            DeviceInfo.saveDeviceInfo(MiBandManagerService.this, ProductCatalog.format(args), true);
                        }
                    }));
                }

                if(intent.hasExtra("device_product")) {
                    commands.queue(new LocalBinder(BandProtocol.PRODUCT, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            // The product id is stored only when it is present and known to the
                            // catalog.
                            if(args.containsKey("product_id") && ProductCatalog.isKnown(args.get("product_id"))) {
                                DeviceState.getDeviceState().setProductId(Integer.valueOf(args.get("product_id")));
                                DeviceState.getDeviceState().save();
                            }
                        }
                    }));
                }

                if(intent.hasExtra("device_name")) {
                    commands.queue(new LocalBinder(BandProtocol.DEVICE_NAME, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            DeviceInfo.saveDeviceInfo(MiBandManagerService.this, ProductCatalog.format(args), true);
                        }
                    }));
                }

                if(intent.hasExtra("user_info")) {
                    commands.queue(new LocalBinder(BandProtocol.USER_INFO, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            DeviceInfo.saveDeviceInfo(MiBandManagerService.this, ProductCatalog.format(args), true);
                        }
                    }));
                }

                // This runs only until the device is marked as configured, so repeated intents
                // stop once it is.
                if(intent.hasExtra("config_user_info") && !DeviceState.getDeviceState().isConfigured()) {
                    commands.queue(new LocalBinder(BandProtocol.USER_INFO, new Callback() {

                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                        }

                        @Override
                        public void onPacket(final Event channel, final UUID characteristic, final byte[] data) {
                            // A non-empty packet is saved only when it matches the device state. A
                            // null or empty packet is retried after 10 seconds, and only when
                            // allow_sync is true.
                            if(characteristic != null && data != null && data.length > 0) {
                                if(DeviceState.getDeviceState().isMatching(data)) {
                                    DeviceState.getDeviceState().save();
                                }
                                // Opakujeme jen pokud je sync povoleny
                            }else if(intent.getBooleanExtra("allow_sync", false)) {
                                // Zopakuj za 10 vterin
                                Scheduler.scheduleIntent(context, new Intent(context, MiBandToolsActivity.class).putExtra("config_user_info", true), 10000L);
                            }
                        }

                    }));
                }

                if(intent.hasExtra("le_params")) {
                    commands.queue(new LocalBinder(BandProtocol.LE_PARAMS, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            DeviceInfo.saveDeviceInfo(MiBandManagerService.this, ProductCatalog.format(args), true);
                        }
                    }));
                }

                if(intent.hasExtra("heart_rate") && DeviceState.getDeviceState().isHeartRateEnabled()) {
                    connected = DeviceState.getDeviceState().getConnectionState().isConnected();
                    lastUpdateTime = intent.getLongExtra("last_request", System.currentTimeMillis());
                    // The previous gatt value is kept only when the intent carries last_request,
                    // otherwise it is reset to 0; lastUpdateTime falls back to the current time.
                    gatt = intent.hasExtra("last_request") ? gatt : 0;
                    commands.queue(new Notifications.Request(true, BandProtocol.HEART_RATE, null, protocolHelper));

                    // The reset goes in ahead of the start command, and only for a continuous
                    // measurement on a ready device that is not being closed.
                    if(DeviceState.getDeviceState().isReady() && intent.getBooleanExtra("continuous", false) && !intent.getBooleanExtra("close", false)) {
                        commands.queue(new Command(BandProtocol.heartRateReset()));
                    }

                    // Zacni mereni na tepovce
                    commands.queue(new Command(intent.getBooleanExtra("continuous", false) ? BandProtocol.heartRateContinuous(intent.getBooleanExtra("close", false)) : BandProtocol.heartRateManual()));

                }

            // An intent with none of the recognised extras leaves the batch empty, and then
            // nothing is executed.
            if(commands.getCommands() != null && !commands.getCommands().isEmpty()) {
                bandCommandHelper.execute(commands);
            }
            } catch (final Throwable ex) {
                // Any failure while building or handing over the batch drops the whole batch
                // silently. The wake lock is still released, and the null check covers a failure
                // inside newWakeLock itself.
                if(wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                return;
            }
            // The lock was taken with a 5000 ms timeout and may already have expired, so it is
            // released only while still held.
            if(wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

    };

}
