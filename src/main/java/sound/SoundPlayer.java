package sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import java.io.IOException;

/**
 * Plays one sound at a time on a given audio stream, the default alarm sound when none is given,
 * optionally with the phone vibrating along. A new sound replaces the one playing.
 */
public class SoundPlayer {
    private static final long[] VIBRATION_PATTERN = {0, 500, 500};

    private static MediaPlayer player;
    private static Vibrator vibrator;

    public static synchronized void play(Context context, int streamType, Uri sound, boolean looping, boolean vibrate) {
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            mediaPlayer.setDataSource(context, sound != null ? sound : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            mediaPlayer.setLooping(looping);
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
        } catch (IOException e) {
            // the sound can't be read: nothing plays
            mediaPlayer.release();
        }
        if (vibrate) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // the pattern repeats from its start while the sound loops
            vibrator.vibrate(VIBRATION_PATTERN, looping ? 0 : -1);
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
