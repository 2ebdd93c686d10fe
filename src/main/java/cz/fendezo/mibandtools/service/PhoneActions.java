package cz.fendezo.mibandtools.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import cz.fendezo.mibandtools.MiBandToolsApplication;

/**
 * What the band's own actions do on the phone.
 */
public class PhoneActions {

    /**
     * @param dismissNotifications removes the app's alerts (the band's notification was read)
     * @param muteMedia            mutes the media playing on the phone
     * @param silenceRinger        silences the ringing phone
     */
    public static void sendCommand(boolean dismissNotifications, boolean muteMedia, boolean silenceRinger) {
        Context context = MiBandToolsApplication.getAppContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (dismissNotifications) {
            NotificationManagerCompat.from(context).cancelAll();
        }
        if (muteMedia) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        }
        if (silenceRinger) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
        }
    }

    /**
     * Tells the app's screens that the band's action was carried out.
     */
    public static void onHandled() {
        LocalBroadcastManager.getInstance(MiBandToolsApplication.getAppContext()).sendBroadcast(new Intent("band_action_handled"));
    }
}
