/*
 * Plays a sound through SoundPlayer for each start command and stops itself after a timeout, and
 * onDestroy stops playback. Callers build the start intent with buildSoundIntent and send it
 * through startSoundService. stopSoundService ends playback early, because stopping the service
 * runs onDestroy.
 */
package cz.fendezo.mibandtools.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import cz.fendezo.mibandtools.MiBandToolsApplication;

import sound.SoundPlayer;

public class MiBandSoundService extends Service {

    private Handler handler = new Handler();

    private static final String KEY_URI = "uri";
    private static final String KEY_STREAM_TYPE = "streamType";
    private static final String KEY_LOOPING = "looping";
    private static final String KEY_STOP_AFTER = "stopAfter";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Missing extras default to the alarm stream and looping on; a missing URI is passed
            // on as null.
            SoundPlayer.play(
                    this,
                    intent.getIntExtra(KEY_STREAM_TYPE, AudioManager.STREAM_ALARM),
                    (Uri) intent.getParcelableExtra(KEY_URI),
                    intent.getBooleanExtra(KEY_LOOPING, true),
                    false
            );

            // Each command replaces the pending stop, so the last intent's duration (60 s by
            // default) counts from that intent's arrival.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::stopSelf, intent.getIntExtra(KEY_STOP_AFTER, 60) * 1000);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping playback here covers both the timer and stopSoundService, since both end in
        // onDestroy.
        SoundPlayer.stop();
    }

    /**
     * A null context uses the application context; any exception from starting the service is
     * dropped silently.
     */
    public static void startSoundService(Context context, Intent serviceIntent) {
        try {
            if (context == null) {
                context = MiBandToolsApplication.getAppContext();
            }

            context.startService(serviceIntent);
        } catch (Throwable ignore) {
        }
    }

    public static void stopSoundService(Context context) {
        try {
            if (context == null) {
                context = MiBandToolsApplication.getAppContext();
            }

            context.stopService(new Intent(context, MiBandSoundService.class));
        } catch (Throwable ignore) {
        }
    }

    /**
     * The extras use the keys onStartCommand reads; durationInSeconds is converted to milliseconds
     * there.
     */
    public static Intent buildSoundIntent(Context context, int streamType, Uri sound, boolean looping, int durationInSeconds) {
        Intent serviceIntent = new Intent(context, MiBandSoundService.class);

        serviceIntent.putExtra(KEY_URI, sound);
        serviceIntent.putExtra(KEY_STREAM_TYPE, streamType);
        serviceIntent.putExtra(KEY_LOOPING, looping);
        serviceIntent.putExtra(KEY_STOP_AFTER, durationInSeconds);

        return serviceIntent;
    }
}
