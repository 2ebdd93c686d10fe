package cz.fendezo.mibandtools.service;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Binder;

/**
 * Maps each start intent's action to a command, a receiver or a settings change.
 */
public class MiBandManagerService extends Service {

    private Event wakeLock;
	private Runnable updateRunnable;
    private final LocalBinder binder;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent runs no action, but still returns the superclass result.
        if (intent != null) {
            BroadcastReceiver receiver;
            // "notify" is handled by the outer else, which forwards it to notifyReceiver.
            if (!"notify".equals(intent.getAction())) {
                Event currentWakeLock;
                Command command;
                if ("notify_last".equals(intent.getAction())) {
                    // Read the field once into a local, so the null check and the send use the
                    // same reference.
                    currentWakeLock = this.wakeLock;
                    if (currentWakeLock != null) {
                        command = new NotifyCommands.Last();
                        currentWakeLock.sendCommand(command);
                    }
                } else if ("read".equals(intent.getAction())) {
                    receiver = this.dataReceiver;
                    receiver.onReceive(this, intent);
                } else if ("register".equals(intent.getAction())) {
                    receiver = commandReceiver;
                    receiver.onReceive(this, intent);
                } else if ("write".equals(intent.getAction())) {
                    receiver = wakeLockReceiver;
                    receiver.onReceive(this, intent);
                } else if ("encrypt_request".equals(intent.getAction())) {
                    // Dropped without notice unless a target exists and the stored encryption key
                    // passes KeyUtils.isValid.
                    if (this.wakeLock != null
                            && KeyUtils.isValid(AppSettings.getInstance().getEncryptionKey())) {
                        currentWakeLock = this.wakeLock;
                        // The "wait" extra falls back to 1000 when absent, and its presence is
                        // passed as a flag; with no extra this is setWait(false, 1000).
                        command = new Command()
                                .setWait(intent.hasExtra("wait"), intent.getIntExtra("wait", 1000))
                                .setRequest(false, 130, Event.ENCRYPTION_CHARACTERISTIC);
                        currentWakeLock.sendCommand(command);
                    }
                } else if (!"ping".equals(intent.getAction())) {
                    if ("toggle_vibrations".equals(intent.getAction())) {
                        // Cycling mode steps through: normal -> quiet -> off -> normal
                        if (AppSettings.getInstance().isVibrationToggleCycling()) {
                            if (!AppSettings.getInstance().isVibrationsOff()) {
                                if (AppSettings.getInstance().isVibrationsQuiet()) {
                                    AppSettings.getInstance().setVibrationsOff(true);
                                    AppSettings.getInstance().setVibrationsQuiet(false);
                                } else {
                                    AppSettings.getInstance().setVibrationsQuiet(true);
                                }
                            } else {
                                AppSettings.getInstance().setVibrationsOff(false);
                                AppSettings.getInstance().setVibrationsQuiet(false);
                            }
                        } else if (!AppSettings.getInstance().isVibrationsOff()) {
                            // Outside cycling mode, this only swaps normal and quiet; from off it
                            // always returns to normal.
                            AppSettings.getInstance().setVibrationsQuiet(!AppSettings.getInstance().isVibrationsQuiet());
                        } else {
                            AppSettings.getInstance().setVibrationsOff(false);
                            AppSettings.getInstance().setVibrationsQuiet(false);
                        }
                        AppSettings.getInstance().save();
                        updateNotification(null, true, false);
                    } else if (!"toggle_lights".equals(intent.getAction())) {
                        // Actions matching no branch fall through and do nothing.
                        if ("toggle_heart_rate".equals(intent.getAction())) {
                            // Cycling mode steps through: off -> on -> on and continuous -> off
                            if (AppSettings.getInstance().isHeartRateToggleCycling()) {
                                if (AppSettings.getInstance().getHeartRateSettings().isEnabled()
                                        && !AppSettings.getInstance().getHeartRateSettings().isContinuous()) {
                                    AppSettings.getInstance().getHeartRateSettings().setContinuous(true);
                                    AppSettings.getInstance().getHeartRateSettings().setEnabled(true);
                                } else if (AppSettings.getInstance().getHeartRateSettings().isEnabled()
                                        && AppSettings.getInstance().getHeartRateSettings().isContinuous()) {
                                    AppSettings.getInstance().getHeartRateSettings().setContinuous(false);
                                    AppSettings.getInstance().getHeartRateSettings().setEnabled(false);
                                } else {
                                    AppSettings.getInstance().getHeartRateSettings().setContinuous(false);
                                    AppSettings.getInstance().getHeartRateSettings().setEnabled(true);
                                }
                            } else {
                                AppSettings.getInstance().getHeartRateSettings()
                                        .setEnabled(!AppSettings.getInstance().getHeartRateSettings().isEnabled());
                            }
                            updateNotification(null, false, true);
                            // The new heart-rate state is announced after the notification update.
                            BroadcastHelper.getInstance(this).sendBroadcast(new Intent("toggle_heart_rate"));
                        } else if ("update_notification".equals(intent.getAction())) {
                            // A "title" extra sets that text directly; otherwise updateRunnable
                            // rebuilds the notification.
                            if (intent.hasExtra("title")) {
                                updateNotification(intent.getStringExtra("title"), false, false);
                            } else {
                                updateRunnable.run();
                            }
                        } else if ("google_fit".equals(intent.getAction())) {
                            GoogleFit.Connector.getInstance(this).sync();
                        } else if ("clear_queue".equals(intent.getAction())) {
                            receiver = clearQueueReceiver;
                            receiver.onReceive(this, intent);
                        }
                    } else {
                        AppSettings.getInstance().setLightsOff(!AppSettings.getInstance().isLightsOff());
                        AppSettings.getInstance().save();
                        updateNotification(null, true, false);
                    }
                } else {
                    currentWakeLock = this.wakeLock;
                    if (currentWakeLock != null) {
                        command = new PingCommand();
                        currentWakeLock.sendCommand(command);
                    }
                }
            } else {
                receiver = notifyReceiver;
                receiver.onReceive(this, intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * For in-process binding: hands clients the running service instance.
     */
    public class LocalBinder extends Binder {
        public MiBandManagerService getService() {
            return MiBandManagerService.this;
        }
    }

}
