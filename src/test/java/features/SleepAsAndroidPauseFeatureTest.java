/*
 * Drives the Sleep as Android integration service with the intents its watch bridge receives, then
 * checks what the user and the band see. setUp starts the band manager service and creates the
 * integration service; tearDown destroys both. One test pauses tracking and resumes it through the
 * notification's action. The other starts an alarm and checks that the band gets a notification
 * and vibrates.
 */
package features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestApp.*;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.integration.SleepAsAndroidService;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import fitnessband.FitnessBand;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SleepAsAndroidPauseFeatureTest {
    /**
     * Id the pause notification is posted under. The test finds the notification by this id, and
     * later expects it to be gone.
     */
    private static final int PAUSE_NOTIFICATION = -1042204431;

    private Application app;
    private FitnessBand band;
    private ServiceController<MiBandManagerService> manager;
    private ServiceController<SleepAsAndroidService> sleepController;
    private SleepAsAndroidService sleep;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        band = newBand(app);
        manager = startService(app);
        // Built and created directly, so the test can call onStartCommand by hand with chosen
        // intents and start ids.
        sleepController = Robolectric.buildService(SleepAsAndroidService.class).create();
        sleep = sleepController.get();
    }

    @After
    public void tearDown() {
        // Destroyed, so that its sensor subscription doesn't restart with a later test's service.
        sleepController.destroy();
        manager.destroy();
    }

    @Test
    public void aPauseShowsTheFeaturesNotificationAndItsResumeEndsIt() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A 12-hour clock, in a language that writes its times in 24 hours.
        RuntimeEnvironment.setQualifiers("de-rDE");
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        // The pause ends ten minutes from now: 10 * 60 * 1000 = 600000 ms ahead of the current
        // time.
        sleep.onStartCommand(new Intent("com.urbandroid.sleep.watch.SET_PAUSE")
                .putExtra("TIMESTAMP", System.currentTimeMillis() + 10 * 60 * 1000L), 0, 1);

        Notification pause = shadowOf(notifications).getNotification(PAUSE_NOTIFICATION);
        assertEquals(app.getString(R.string.sleep_as_android_notification_pause_content_title),
                pause.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String until = pause.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The pattern needs a digit, a space and AM or PM, so a 24-hour time such as "14:30"
        // fails. Passing the text as the message shows it when the check fails.
        assertTrue(until, until.matches(".*\\d (AM|PM).*"));

        // The resume action: a SET_PAUSE from the watch, to the sleep service.
        pause.actions[1].actionIntent.send();
        Intent resume;
        // Started services are taken in order, skipping any other starts, until the SET_PAUSE that
        // the action sent.
        do {
            resume = shadowOf(app).getNextStartedService();
        } while (!"com.urbandroid.sleep.watch.SET_PAUSE".equals(resume.getAction()));
        // The -1 default tells a missing extra apart from the 0 that the resume carries.
        assertEquals(0L, resume.getLongExtra("TIMESTAMP", -1L));
        // Start id 2 follows the pause's 1. The looper is then idled so that posted work runs
        // before the checks.
        sleep.onStartCommand(resume, 0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(notifications).getNotification(PAUSE_NOTIFICATION));
        // Any one broadcast with the resume action is enough; other broadcasts sent along the way
        // are ignored.
        boolean resumed = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            resumed |= "com.urbandroid.sleep.watch.RESUME_FROM_WATCH".equals(intent.getAction());
        }
        assertTrue(resumed);
    }

    @Test
    public void theAlarmReachesTheBandAsTheFeaturesAlert() {
        // A DELAY of 0 asks for the alarm at once.
        sleep.onStartCommand(new Intent("com.urbandroid.sleep.watch.START_ALARM").putExtra("DELAY", 0), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The newest notification on the band is the alarm. Its text must end with the feature's
        // drawer title in parentheses.
        String alarm = band.getNotifications().get(band.getNotifications().size() - 1);
        assertTrue(alarm, alarm.endsWith("(" + app.getString(R.string.navigation_sleep_as_android) + ")"));
        assertTrue(band.vibrating);
    }
}
