/*
 * Controls the device's audio for the rest of the program: it sends media transport keys, raises,
 * lowers or mutes streams, and plays alert sounds from assets or URIs. One AudioManager is cached
 * and reused by every volume and mute call, so once it is cached a null Context still works for
 * the calls that check for one. Media keys go either as ordered ACTION_MEDIA_BUTTON broadcasts or
 * through AudioManager.dispatchMediaKeyEvent, depending on the API level and on whether any
 * receiver is installed. Playback uses one shared MediaPlayer; a max-volume play saves the
 * stream's level first and puts it back when playback completes.
 */
package util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.SparseArray;
import android.view.KeyEvent;

import cz.fendezo.mibandtools.receiver.MiBandPhoneStateReceiver;

import java.io.IOException;

public class AudioHelper {

    /**
     * The one shared player; it is released and set to null on completion, and resetPlayer creates
     * a new one on the next play.
     */
    private static MediaPlayer mediaPlayer;
    private static SparseArray<PendingIntent> keyIntents;
    private static AudioManager audioManager;

    /**
     * Mute state for the toggle before API 23, where setStreamMute has no toggle and this flag
     * must remember which way to go.
     */
    private static boolean mediaMuted;
    /**
     * True only while this class holds the ring stream muted, so unmuting never undoes a mute made
     * elsewhere.
     */
    private static boolean systemMuted;

    /**
     * The volume level held before max-volume playback, keyed by stream type.
     */
    private static SparseArray<Integer> savedVolumes;


    public static void lowerMediaVolume(Context ctx, boolean showUi) {
        // A cached AudioManager lets this run with a null Context; with neither there is nothing
        // to adjust.
        if (ctx == null && audioManager == null) return;
        getAudioManager(ctx)
                .adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        showUi ? AudioManager.FLAG_SHOW_UI : 0);
    }

    @SuppressWarnings("deprecation")
    public static synchronized void unmuteSystemStream(Context ctx) {
        if (ctx == null && audioManager == null) return;
        // Only a mute made by muteSystemStream is undone.
        if (!systemMuted) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getAudioManager(ctx).adjustStreamVolume(AudioManager.STREAM_RING,
                    AudioManager.ADJUST_UNMUTE, 0);
        } else {
            getAudioManager(ctx).setStreamMute(AudioManager.STREAM_RING, false);
        }
        systemMuted = false;
    }

    public static void sendNext(Context ctx, String rootKeyString,boolean allowRoot) {
        sendMediaKey(ctx, rootKeyString, allowRoot,
                KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void stopPlayback() {
        try {
            if (mediaPlayer != null) mediaPlayer.stop();
        } catch (Throwable t) {
            // ignore
        }
    }

    public static void sendPlay(Context ctx, String rootKeyString,boolean allowRoot) {
        sendMediaKey(ctx, rootKeyString, allowRoot,
                KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public static void handleNotification(StatusBarNotification sbn, boolean forward) {
    }

    /**
     * Returns true only when a stored PendingIntent for the key was sent; with no Context, no map
     * or no entry it returns false.
     */
    private static boolean sendPendingKey(Context ctx, int keyCode) {
        if (ctx == null) return false;
        if (keyIntents != null) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                // Play and pause share one stored intent under the play/pause key code.
                keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
            }
            if (keyIntents.get(keyCode) != null) {
                try {
                    keyIntents.get(keyCode).send();
                    return true;
                } catch (Throwable t) {
                    // An intent whose send throws is dropped, so later calls skip it rather than
                    // failing again.
                    keyIntents.remove(keyCode);
                }
            }
        }
        return false;
    }

    private static void sendMediaKey(Context ctx, String rootKeyString,boolean allowRoot,
            int keyCode) {
        if (ctx == null)
            return;

        // From API 19, without an app that takes media buttons, the key goes through AudioManager
        // and skips the broadcasts.
        if (ctx.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON), 0).isEmpty()
                && Build.VERSION.SDK_INT >= 19) {
            dispatchToAudioManager(ctx, keyCode);
            return;
        }
        // Its result is not used here; the broadcasts below are sent whatever it returns.
        sendPendingKey(ctx, keyCode);

        long eventtime = SystemClock.uptimeMillis();

        Intent intentDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent keyDown = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN,
                keyCode, 0);
        intentDown.putExtra(Intent.EXTRA_KEY_EVENT, keyDown);

        Intent intentUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // The up event is stamped one millisecond after the down event, so the pair reads as a
        // press followed by a release.
        KeyEvent keyUp = new KeyEvent(eventtime+1, eventtime+1, KeyEvent.ACTION_UP,
                keyCode, 0);
        intentUp.putExtra(Intent.EXTRA_KEY_EVENT, keyUp);

        // Down is sent before up. Both go to the apps' receivers with RESULT_OK as the initial
        // result.
        ctx.sendOrderedBroadcast(intentDown, null, null, null,
                Activity.RESULT_OK, null, null);
        ctx.sendOrderedBroadcast(intentUp, null, null, null,
                Activity.RESULT_OK, null, null);
    }

    private static void dispatchToAudioManager(Context ctx, int keyCode) {
        if (ctx == null)
            return;
        // A stored PendingIntent takes priority; AudioManager is used only when sendPendingKey
        // returns false.
        if (!sendPendingKey(ctx, keyCode)) {
            if (Build.VERSION.SDK_INT >= 19) {
                AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
                if (am != null) {
                    long eventtime = SystemClock.uptimeMillis();
                    am.dispatchMediaKeyEvent(new KeyEvent(eventtime, eventtime,
                            KeyEvent.ACTION_DOWN, keyCode, 0));
                    am.dispatchMediaKeyEvent(new KeyEvent(eventtime+1, eventtime+1,
                            KeyEvent.ACTION_UP, keyCode, 0));
                }
            } else {
                // older platforms: fall back to the media button broadcast
                sendMediaKey(ctx, null, false, keyCode);
            }
        }

    }

    public static synchronized void muteSystemStream(Context ctx) {
        if (ctx == null && audioManager == null) return;
        // The ring stream is muted only while the phone is ringing, and a second call does nothing
        // while the mute is held.
        if (!MiBandPhoneStateReceiver.isRinging()) return;
            if (systemMuted) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If the ring stream is already muted, systemMuted stays false, so
                // unmuteSystemStream leaves that mute as it is.
                if (!getAudioManager(ctx).isStreamMute(AudioManager.STREAM_RING)) {
                    systemMuted = true;
                    getAudioManager(ctx).adjustStreamVolume(AudioManager.STREAM_RING,
                            AudioManager.ADJUST_MUTE, 0);
                }
            } else {
                systemMuted = true;
                getAudioManager(ctx).setStreamMute(AudioManager.STREAM_RING, true);
            }

    }

    /**
     * Caches the first AudioManager obtained; later calls ignore their Context.
     */
    private static AudioManager getAudioManager(Context ctx) {
        if (audioManager == null)
            audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        return audioManager;
    }

    @SuppressWarnings("deprecation")
    public static synchronized void toggleMediaMute(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getAudioManager(ctx).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_TOGGLE_MUTE, 0);
        } else {
            mediaMuted = !mediaMuted;
            getAudioManager(ctx).setStreamMute(AudioManager.STREAM_MUSIC, mediaMuted);
        }
    }

    public static void raiseMediaVolume(Context ctx, boolean showUi) {
        if (ctx == null && audioManager == null) return;
        getAudioManager(ctx)
                .adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        showUi ? AudioManager.FLAG_SHOW_UI : 0);
    }

    /**
     * For example, a music stream at 15 of a maximum of 15 returns true, and 14 of 15 returns
     * false.
     */
    public static boolean isMediaVolumeMax(Context ctx) {
        if (ctx == null && audioManager == null) return false;
        return getAudioManager(ctx)
                .getStreamVolume(AudioManager.STREAM_MUSIC) == getAudioManager(
                ctx).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolumeToMax(Context ctx, int streamType) {
        getAudioManager(ctx).setStreamVolume(streamType, getAudioManager(ctx)
                .getStreamMaxVolume(streamType), 0);
    }

    @SuppressLint("UseSparseArrays")
    public static void saveVolume(Context ctx, int streamType) {
        if (savedVolumes == null) {
            savedVolumes = new SparseArray<>();
        }
        // Only the first save is kept. If music is at 5, a max-volume play saves 5 and sets 15,
        // and a second play before completion does not overwrite the 5 with 15.
        if (savedVolumes.get(streamType) == null) {
            savedVolumes.put(streamType,
                    getAudioManager(ctx).getStreamVolume(streamType));
        }
    }

    public static void restoreVolume(Context ctx, int streamType) {
        // Restoring removes the entry, so a later saveVolume records the level current at that
        // time.
        if (savedVolumes != null && savedVolumes.get(streamType) != null) {
            getAudioManager(ctx).setStreamVolume(streamType,
                    savedVolumes.get(streamType), 0);
            savedVolumes.remove(streamType);
        }
    }

    private static void resetPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            try {
                // stop throws when the player is idle or already reset; that failure is ignored
                // because reset follows.
                mediaPlayer.stop();
            } catch (Throwable t) {
                // ignore
            }
        }
        // reset returns the player to the idle state, where setDataSource may be called.
        mediaPlayer.reset();
    }
    private static void onPlaybackComplete(boolean useMaxVolume, Context ctx,
                                           int streamType, MediaPlayer mediaPlayer) {
        if (useMaxVolume)
            restoreVolume(ctx, streamType);
        // Releases the shared player rather than the listener's argument; normally both are the
        // same object.
        if (AudioHelper.mediaPlayer != null) {
            AudioHelper.mediaPlayer.release();
            AudioHelper.mediaPlayer = null;
        }
    }

    @SuppressWarnings("resource")
    public static void playAsset(Context ctx, int streamType, String assetPath,
                                 boolean loop, boolean useMaxVolume) {
        if (ctx == null || ctx.getAssets() == null || assetPath == null) {
            return;
        }

        try {
            // A missing asset throws here and is swallowed, so nothing plays and no volume is
            // changed.
            AssetFileDescriptor assetFD = ctx.getAssets().openFd(assetPath);
            try {
                resetPlayer();

                mediaPlayer.setDataSource(assetFD.getFileDescriptor(),
                        assetFD.getStartOffset(), assetFD.getLength());

                startPlayback(ctx, streamType, loop, useMaxVolume);

            } finally {
                if (assetFD != null) {
                    // MediaPlayer allows the descriptor to be closed as soon as setDataSource
                    // returns.
                    assetFD.close();
                }
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    public static void playUri(Context ctx, int streamType, Uri uri,
                               boolean loop, boolean useMaxVolume) {
        if (ctx == null || uri == null) {
            return;
        }
        try {
            resetPlayer();
            mediaPlayer.setDataSource(ctx, uri);
            startPlayback(ctx, streamType, loop, useMaxVolume);
        } catch (Throwable e) {
            // ignore
        }
    }

    private static void startPlayback(final Context ctx, int streamType,
                                      boolean loop, final boolean useMaxVolume) throws IOException {

        // The stream type must be set before prepare for it to apply to this playback.
        mediaPlayer.setAudioStreamType(streamType);
        mediaPlayer.prepare();
        // The level is saved only after prepare succeeds, so a failed prepare leaves the volume
        // untouched. It is also saved before being raised, so the user's level is what gets
        // restored.
        if (useMaxVolume) {
            saveVolume(ctx, streamType);
            setVolumeToMax(ctx, streamType);
        }
        mediaPlayer
                .setOnCompletionListener(mediaPlayer -> onPlaybackComplete(useMaxVolume, ctx
                        , streamType, mediaPlayer));
        // A looping player does not report completion, so in that case the saved volume stays
        // until restoreVolume is called directly.
        mediaPlayer.setLooping(loop);
        mediaPlayer.start();

    }

    public static void sendStop(Context ctx, String rootKeyString,boolean allowRoot) {
        sendMediaKey(ctx, rootKeyString,allowRoot,
                KeyEvent.KEYCODE_MEDIA_STOP);
    }

    public static void sendPlayPause(Context ctx, String rootKeyString,boolean allowRoot) {
        sendMediaKey(ctx, rootKeyString, allowRoot,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public static void sendPrevious(Context ctx, String rootKeyString,boolean allowRoot) {
        sendMediaKey(ctx, rootKeyString, allowRoot,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }
}
