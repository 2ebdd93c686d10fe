/*
 * Carries out the band's button actions and read events on the phone: media keys, volume,
 * dialling, timers, apps, broadcasts, the torch and HTTP calls. run switches on the action and
 * hands each case to an Android service, a helper or the manager service's named commands. A tilt
 * action subscribes to the band's accelerometer and calls run again with the action that the first
 * sample picks. Any failure inside run's switch is caught and ignored, and the HTTP call runs on
 * its own thread with its own catch.
 */
package cz.fendezo.mibandtools.service;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import java.net.HttpURLConnection;
import java.net.URL;

import actions.AuthOutcome;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import receiver.SleepAsAndroidReceiver;
import scheduling.Nap;
import sensor.SensorDataProvider;
import settings.AppSettings;
import tts.SpeechHelper;
import util.AudioHelper;
import util.CameraLauncher;
import util.TorchHelper;

/**
 * What the band's own actions do on the phone.
 */
public class PhoneActions {

    /**
     * @param dismissNotifications removes the app's alerts (the band's notification was read)
     * @param muteMedia            mutes the media playing on the phone
     * @param silenceRinger        silences the ringing phone, until it stops ringing
     */
    public static void dismissOrMute(boolean dismissNotifications, boolean muteMedia, boolean silenceRinger) {
        Context context = MiBandToolsApplication.getAppContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (dismissNotifications) {
            // Cancels every notification this app has posted, not only the one the band showed.
            NotificationManagerCompat.from(context).cancelAll();
        }
        if (muteMedia) {
            // ADJUST_MUTE mutes the music stream, and flags of 0 show no volume panel.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        }
        if (silenceRinger) {
            AudioHelper.muteSystemStream(context);
        }
    }

    /** The id under which a sensor control listens to the band's accelerometer. */
    private static final int SENSOR_CONTROL = 3;
    /**
     * The app's own record of the torch, never read back from the camera, and shared by every
     * call; it starts false, so the first FLASHLIGHT press turns the torch on.
     */
    private static boolean torchOn;

    /**
     * Runs the action that the band's button has assigned, with its argument: an app's package
     * (APPLICATION), the text to say (TEXT_TO_SPEECH), a phone number (CONTACT), minutes
     * (TIMER_START), a profile's name (SWITCH_PROFILE), a broadcast's action (SEND_BROADCAST) or
     * an address (HTTP_REQUEST).
     */
    public static void run(AuthOutcome action, String argument) {
        Context context = MiBandToolsApplication.getAppContext();
        try {
            // A null action makes the switch throw, and the catch below turns that into a press
            // that does nothing.
            switch (action) {
                case MEDIA_CONTROL_PLAY_PAUSE:
                    AudioHelper.sendPlayPause(context, null, false);
                    break;
                case MEDIA_CONTROL_NEXT_TRACK:
                    AudioHelper.sendNext(context, null, false);
                    break;
                case MEDIA_CONTROL_PREVIOUS_TRACK:
                    AudioHelper.sendPrevious(context, null, false);
                    break;
                case MEDIA_CONTROL_PLAY:
                    AudioHelper.sendPlay(context, null, false);
                    break;
                case MEDIA_CONTROL_STOP:
                    AudioHelper.sendStop(context, null, false);
                    break;
                case MEDIA_CONTROL_TRACK_SENSOR_CONTROL:
                case VOLUME_CONTROL_VOLUME_SENSOR_CONTROL:
                    // The wrist's next tilt decides: to the right next track or louder, to the
                    // left previous track or quieter.
                    SensorDataProvider.subscribe(SENSOR_CONTROL, sample -> {
                        // Unsubscribing first means only the first sample after the press acts, so
                        // one press gives exactly one step.
                        SensorDataProvider.unsubscribe(SENSOR_CONTROL);
                        if (action == AuthOutcome.MEDIA_CONTROL_TRACK_SENSOR_CONTROL) {
                            // The sign of the sample's first value picks the direction; zero
                            // counts as right, so a level wrist gives the next track or a louder
                            // volume.
                            run(sample[0] >= 0 ? AuthOutcome.MEDIA_CONTROL_NEXT_TRACK : AuthOutcome.MEDIA_CONTROL_PREVIOUS_TRACK, null);
                        } else {
                            run(sample[0] >= 0 ? AuthOutcome.VOLUME_CONTROL_VOLUME_UP : AuthOutcome.VOLUME_CONTROL_VOLUME_DOWN, null);
                        }
                    }, 0);
                    break;
                case VOLUME_CONTROL_VOLUME_UP:
                    AudioHelper.raiseMediaVolume(context, true);
                    break;
                case VOLUME_CONTROL_VOLUME_DOWN:
                    AudioHelper.lowerMediaVolume(context, true);
                    break;
                case VOLUME_CONTROL_VOLUME_MUTE:
                    AudioHelper.toggleMediaMute(context);
                    break;
                case SWITCH_PROFILE:
                    AppSettings.getInstance().getButtonProfiles().selectProfile(argument);
                    break;
                case PHONE_BELL:
                    AudioHelper.playUri(context, AudioManager.STREAM_RING,
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), false, true);
                    break;
                case PHONE_VIBRATE:
                    ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 500, 250, 500}, -1);
                    break;
                case TEXT_TO_SPEECH:
                    SpeechHelper.speak(argument);
                    break;
                case APPLICATION:
                    // getLaunchIntentForPackage returns null for a package with no launchable
                    // activity, so addFlags then throws and the press does nothing; NEW_TASK is
                    // needed to start an activity from an application context.
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage(argument)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case CONTACT:
                    // ACTION_DIAL only opens the dialer with the number filled in; no call is
                    // placed.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + argument))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case TIMER_START:
                    // The argument is in minutes and the extra takes seconds, so "5" becomes 300;
                    // a non-numeric argument throws and is swallowed. SKIP_UI asks the clock app
                    // to start the timer without showing itself.
                    context.startActivity(new Intent(AlarmClock.ACTION_SET_TIMER)
                            .putExtra(AlarmClock.EXTRA_LENGTH, Integer.parseInt(argument) * 60)
                            .putExtra(AlarmClock.EXTRA_SKIP_UI, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case TIMER_SHOW_REMAINING:
                    context.startActivity(new Intent(AlarmClock.ACTION_SHOW_TIMERS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case TIMER_STOP:
                    context.startActivity(new Intent(AlarmClock.ACTION_DISMISS_TIMER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case SLEEP_AS_ANDROID_START_TRACKING:
                    SleepAsAndroidReceiver.startSleepTrack();
                    break;
                case TAKE_PHOTO:
                    CameraLauncher.triggerCamera();
                    break;
                case TAKE_A_NAP:
                    new Nap().schedule(context);
                    break;
                case SHOW_LAST_NOTIFICATION:
                    // This case and the two toggles below act on the band rather than on the
                    // phone, so they go to the manager service as named commands.
                    MiBandManagerService.sendCommand("notify_last");
                    break;
                case MARK_LAST_AS_READ:
                    // Behaves like a notification read on the band: all of the app's alerts are
                    // cancelled and sound is left alone.
                    dismissOrMute(true, false, false);
                    break;
                case TOGGLE_VIBRATIONS:
                    MiBandManagerService.sendCommand("toggle_vibrations");
                    break;
                case TOGGLE_HEART_RATE:
                    MiBandManagerService.sendCommand("toggle_heart_rate");
                    break;
                case SEND_BROADCAST:
                    // An implicit broadcast whose action is the argument, reaching any app that
                    // listens for it.
                    context.sendBroadcast(new Intent(argument));
                    break;
                case VOICE_ASSISTANT:
                    context.startActivity(new Intent(Intent.ACTION_VOICE_COMMAND).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case HTTP_REQUEST:
                    // Android throws on network calls made on the main thread, so the request gets
                    // its own thread; errors there are caught in request, not by this method's
                    // catch.
                    new Thread(() -> request(argument)).start();
                    break;
                case FLASHLIGHT:
                    CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                    // Picks the first camera with a flash; the inner break leaves the loop and the
                    // outer one leaves the switch. With no flash camera nothing happens and
                    // torchOn keeps its value.
                    for (String cameraId : cameraManager.getCameraIdList()) {
                        // Boolean.TRUE.equals also treats a missing value (null) as no flash.
                        if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                            TorchHelper.setTorch(cameraManager, cameraId, torchOn = !torchOn);
                            break;
                        }
                    }
                    break;
                // Any other action does nothing here.
                default:
                    break;
            }
        } catch (Throwable ignored) {
            // an app, a timer or a camera that isn't there: the press does nothing
        }
    }

    /**
     * Calls the address (GET) and lets the answer go.
     */
    private static void request(String address) {
        // A null or malformed address, or a missing network, throws and is swallowed.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // getResponseCode sends the request and waits for the status line; the body is never
            // read.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Tells the app's screens that the band's action was carried out.
     */
    public static void onHandled() {
        // A local broadcast reaches only receivers inside this app's process.
        LocalBroadcastManager.getInstance(MiBandToolsApplication.getAppContext()).sendBroadcast(new Intent("band_action_handled"));
    }
}
