package cz.fendezo.mibandtools.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;
import cz.fendezo.mibandtools.receiver.MiBandPhoneStateReceiver;

public class MiBandManagerService extends Service {

    private Handler handler = new Handler();

    private String address = "";

    private Event bandCommandHelper;

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (bandCommandHelper == null) {
                return;
            }

            PowerManager.WakeLock screenWakeLock = null;
            try {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                screenWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MiBandManagerService");
                // The timed acquire lets the lock lapse after 5 seconds even if the finally block
                // never releases it.
                screenWakeLock.acquire(5000);

                boolean screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
                boolean screenOffInCall = screenOff && MiBandPhoneStateReceiver.isCallInProgress();

                //screen went off while the phone state receiver's flag is set - use the wildcard contact id
                if (screenOffInCall) {
                    // This overwrites the "id" extra, so both the contact lookup and
                    // LastMissedCommand below receive the wildcard instead of the original id.
                    intent.putExtra("id", "contact://**");
                }

                //any other screen event, or screen off with the flag set - notify and queue band commands
                if (!screenOff || screenOffInCall) {
                    Notifications.Sender.send(MiBandManagerService.this,
                            Contacts.Lookup.find(MiBandManagerService.this, intent.getStringExtra("id")));
                    bandCommandHelper.addCommand(new BandCommand().withType(CommandType.SCREEN_CHANGED));
                    bandCommandHelper.addCommand(new Commands.LastMissedCommand(intent.getStringExtra("id"),
                            intent.getBooleanExtra("finishTaskInProgress", false),
                            intent.getBooleanExtra("forceClearLastMissed", false)));
                }

                // Screen-off actions start only if enabled and not already running, so repeated
                // screen-off broadcasts do not start them twice.
                if (screenOff
                        && ScreenOffActions.isEnabled(MiBandManagerService.this)
                        && !ScreenOffActions.isRunning(MiBandManagerService.this)) {
                    ScreenOffActions.start(MiBandManagerService.this);
                }

                //on screen off, send the current time to the band off the main thread
                if (screenOff && MiBandManagerService.this.bandConnection != null) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            // The field is checked again because it may have been cleared between
                            // scheduling and the background run.
                            if (MiBandManagerService.this.bandConnection != null) {
                                try {
                                    BandConnection connection = MiBandManagerService.this.bandConnection;
                                    long time = TimeSource.currentTime();
                                    byte[] parameters = SyncParameters.VALUES;
                                    // Array bytes are signed and promoted to int, so the product
                                    // below is computed in int and can be negative.
                                    int base = parameters[0] * 6;
                                    byte factor = parameters[19];
                                    connection.send(time, base * factor * factor);
                                } catch (Throwable ignored) {
                                }
                            }
                            return null;
                        }
                    }.execute();
                }
            } catch (Throwable ignored) {
            } finally {
                // The timed lock may already have expired, so it is released only while still
                // held.
                if ((null != screenWakeLock) && screenWakeLock.isHeld()) {
                    screenWakeLock.release();
                }
            }
        }
    };
}
