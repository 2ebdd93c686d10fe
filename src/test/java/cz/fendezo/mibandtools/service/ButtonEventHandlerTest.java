/*
 * Checks that band button presses and each AuthOutcome run by PhoneActions reach the phone: media
 * keys, volume, calls, apps, broadcasts, torch, speech, ring volume, notifications, settings,
 * profiles and an HTTP call. setUp creates a band, starts the manager service and adds a receiver
 * for media buttons. It also clears AudioHelper's static AudioManager, so each test uses its own.
 * Presses are counted within the counting interval from AppSettings and then matched to the active
 * profile's action, so tests idle the main looper for that interval after pressing. The helper
 * methods read back the broadcasts and activity starts that Robolectric records.
 */
package cz.fendezo.mibandtools.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestApp.*;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import actions.AuthOutcome;
import event.EventType;
import fitnessband.FitnessBand;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import util.AudioHelper;
import org.robolectric.shadows.ShadowTextToSpeech;
import profiles.ButtonProfiles;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ButtonEventHandlerTest {
    private Application app;
    private FitnessBand band;
    private ServiceController<MiBandManagerService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        band = newBand(app);
        controller = startService(app);
        // A music app takes media buttons.
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "music";
        player.activityInfo.name = "music.MediaButtonReceiver";
        // Without a resolvable receiver for the media-button intent, media-key broadcasts would
        // have nowhere to go.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MEDIA_BUTTON), player);
        // AudioHelper keeps the first AudioManager it is given, for the process; each test has its own.
        ReflectionHelpers.setStaticField(AudioHelper.class, "audioManager", null);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private List<Integer> mediaKeys() {
        List<Integer> keys = new ArrayList<>();
        // Reads every broadcast sent in the test so far, so its counts are totals. Only key-down
        // events are kept, so each key appears once.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (key.getAction() == KeyEvent.ACTION_DOWN) {
                    keys.add(key.getKeyCode());
                }
            }
        }
        return keys;
    }

    private boolean broadcast(String action) {
        // True if any broadcast so far, in any order, had this action.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the next activity start from Robolectric's queue, or gives null when none is left.
     */
    private String nextStartedAction() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getAction();
    }

    @Test
    public void pressesCountedWithinTheIntervalRunTheProfilesAction() {
        // Two presses are assigned to the next-track key.
        AppSettings.getInstance().getButtonProfiles().getActiveProfile()
                .setAction(EventType.BUTTON, 2, AuthOutcome.MEDIA_CONTROL_NEXT_TRACK, null);
        int interval = AppSettings.getInstance().getCountingInterval();

        band.press(4);
        band.press(4);
        // Idling for the counting interval closes the window, so both presses count as one double
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(interval));

        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_NEXT), mediaKeys());
        // The band buzzed as the action ran.
        assertTrue(band.vibrating);

        // Three presses have nothing assigned.
        band.press(4);
        band.press(4);
        band.press(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(interval));
        // The three presses run nothing, so the total of key presses stays at 1.
        assertEquals(1, mediaKeys().size());

        // Presses further apart than the interval are counted apart: two single presses, and a
        // single press runs nothing while single presses are off.
        AppSettings.getInstance().getButtonProfiles().getActiveProfile()
                .setAction(EventType.BUTTON, 1, AuthOutcome.MEDIA_CONTROL_STOP, null);
        band.press(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(interval));
        band.press(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(interval));
        // Each press closes its own window, so both count as single presses, which run nothing
        // while single presses are off.
        assertEquals(1, mediaKeys().size());
        AppSettings.getInstance().setSinglePresses(true);
        band.press(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(interval));
        // With single presses on, one press adds the stop key after the earlier next-track key.
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_STOP), mediaKeys());

        // A press while the phone rings silences it, until the call is over.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The phone-state broadcast marks the phone as ringing, so the next press silences the
        // ring stream.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        band.press(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(interval));
        assertTrue(audio.isStreamMute(AudioManager.STREAM_RING));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the state is idle again, the ring stream is unmuted.
        assertFalse(audio.isStreamMute(AudioManager.STREAM_RING));
    }

    @Test
    public void mediaVolumeAndTheSensorControlsReachThePhonesAudio() throws InterruptedException {
        // Run directly, without the band or press counting.
        PhoneActions.run(AuthOutcome.MEDIA_CONTROL_PLAY_PAUSE, null);
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE), mediaKeys());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starting from 5, one step up gives 6 and one step down gives 5 again.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        PhoneActions.run(AuthOutcome.VOLUME_CONTROL_VOLUME_UP, null);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        PhoneActions.run(AuthOutcome.VOLUME_CONTROL_VOLUME_DOWN, null);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A tilt of the wrist to the left: the previous track.
        PhoneActions.run(AuthOutcome.MEDIA_CONTROL_TRACK_SENSOR_CONTROL, null);
        // The sensor control reacts to band movement off the main thread. The loop therefore feeds
        // a left tilt, sleeps 10 ms and idles up to 200 times until a second media key appears.
        for (int i = 0; i < 200 && mediaKeys().size() < 2; i++) {
            band.move(-100, 0, 0);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Index 1, because index 0 is the play/pause key sent earlier in this test.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, (int) mediaKeys().get(1));
    }

    @Test
    public void theOtherActionsReachWhatTheyStandFor() throws Exception {
        // apps, the phone's clock and assistant, other apps' broadcasts
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.notes";
        // The package must be installed and have a launcher activity for the APPLICATION action to
        // start it.
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.notes";
        launcher.activityInfo.name = "com.example.notes.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.notes"), launcher);
        PhoneActions.run(AuthOutcome.APPLICATION, "com.example.notes");
        assertEquals("com.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The number given becomes a tel: URI in the started activity.
        PhoneActions.run(AuthOutcome.CONTACT, "123");
        assertEquals("tel:123", shadowOf(app).getNextStartedActivity().getDataString());
        // The value is in minutes: 5 becomes 5 × 60 = 300 seconds for the timer.
        PhoneActions.run(AuthOutcome.TIMER_START, "5");
        Intent timer = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_TIMER, timer.getAction());
        assertEquals(300, timer.getIntExtra(AlarmClock.EXTRA_LENGTH, 0));
        PhoneActions.run(AuthOutcome.VOICE_ASSISTANT, null);
        assertEquals(Intent.ACTION_VOICE_COMMAND, nextStartedAction());
        PhoneActions.run(AuthOutcome.SEND_BROADCAST, "com.example.BAND");
        assertTrue(broadcast("com.example.BAND"));
        PhoneActions.run(AuthOutcome.SLEEP_AS_ANDROID_START_TRACKING, null);
        assertTrue(broadcast("com.urbandroid.sleep.alarmclock.START_SLEEP_TRACK"));
        // The photo action sends its broadcast only after this camera package is installed.
        PackageInfo camera = new PackageInfo();
        camera.packageName = "net.sourceforge.freecamera";
        shadowOf(app.getPackageManager()).installPackage(camera);
        PhoneActions.run(AuthOutcome.TAKE_PHOTO, null);
        assertTrue(broadcast("com.miband2.action.CAMERA"));

        // the phone itself
        PhoneActions.run(AuthOutcome.PHONE_VIBRATE, null);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // Camera "0" reports a flash, so the torch can be toggled: on with the first run, off with
        // the second.
        shadowOf(cameras).addCamera("0", flash);
        PhoneActions.run(AuthOutcome.FLASHLIGHT, null);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        PhoneActions.run(AuthOutcome.FLASHLIGHT, null);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        // An engine that failed to start is started again for the next text.
        PhoneActions.run(AuthOutcome.TEXT_TO_SPEECH, "Hi");
        TextToSpeech failed = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reporting ERROR to the first engine's init listener is what makes the next text start a
        // new engine.
        shadowOf(failed).getOnInitListener().onInit(TextToSpeech.ERROR);
        PhoneActions.run(AuthOutcome.TEXT_TO_SPEECH, "Hello");
        assertNotSame(failed, ShadowTextToSpeech.getLastTextToSpeechInstance());
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The text given after the failure is spoken once the new engine reports SUCCESS.
        assertEquals("Hello", speech.getLastSpokenText());
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // Registers media info for the default ringtone so Robolectric's MediaPlayer can prepare
        // it for the bell action.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        PhoneActions.run(AuthOutcome.PHONE_BELL, null);
        // The bell raises the ring stream to its maximum volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
        PhoneActions.run(AuthOutcome.TAKE_A_NAP, null);
        assertTrue(AppSettings.getInstance().isNapActive());

        // the band and the app's own settings
        MiBandManagerService.forwardStartCommand(new Intent("notify").putExtra("text", "Lunch"));
        PhoneActions.run(AuthOutcome.SHOW_LAST_NOTIFICATION, null);
        // The notify request shows "Lunch" once, and showing the last notification repeats it,
        // giving two entries.
        assertEquals(List.of("Lunch", "Lunch"), band.getNotifications());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PhoneActions.run(AuthOutcome.MARK_LAST_AS_READ, null);
        // Marking the last notification as read leaves none posted.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        boolean quiet = AppSettings.getInstance().isVibrationsQuiet();
        PhoneActions.run(AuthOutcome.TOGGLE_VIBRATIONS, null);
        // The vibration setting is compared with its value before the toggle, so either starting
        // state passes.
        assertTrue(quiet != AppSettings.getInstance().isVibrationsQuiet());
        PhoneActions.run(AuthOutcome.TOGGLE_HEART_RATE, null);
        assertTrue(AppSettings.getInstance().getHeartRateSettings().isEnabled());
        ButtonProfiles profiles = AppSettings.getInstance().getButtonProfiles();
        profiles.createProfile("Home");
        profiles.createProfile("Work");
        // Home is made active so switching to Work shows a real change.
        profiles.selectProfile("Home");
        PhoneActions.run(AuthOutcome.SWITCH_PROFILE, "Work");
        assertEquals("Work", profiles.getActiveProfile().getName());

        // an address called
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CountDownLatch called = new CountDownLatch(1);
        server.createContext("/lights", exchange -> {
            called.countDown();
            // A 204 status with length -1 answers without a body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            PhoneActions.run(AuthOutcome.HTTP_REQUEST, "http://127.0.0.1:" + server.getAddress().getPort() + "/lights");
            // The latch is awaited for up to 5 seconds, since the request may be made off the test
            // thread.
            assertTrue(called.await(5, TimeUnit.SECONDS));
        } finally {
            // Stopped in finally, so the port is released even when the wait fails.
            server.stop(0);
        }
    }
}
