/*
 * Tests the app's broadcast receivers for alarms, naps, boot and periodic heart-rate reads, by
 * firing their pending intents as the system would. setUp registers a local receiver that records
 * every notify, read and write request meant for the manager service. fireNextAlarm() and
 * lastToService() let each test trigger an alarm and inspect the newest matching request.
 * Robolectric's shadows show which services started, which alarms are scheduled and which pending
 * intents exist.
 */
package cz.fendezo.mibandtools.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.AlarmClock;
import android.support.v4.content.LocalBroadcastManager;

import cz.fendezo.mibandtools.service.MiBandSoundService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import scheduling.Alarm;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MiBandAbstractIntentReceiverTest {
    private Application context;
    /**
     * JUnit creates a new test instance for each test, so the list starts empty in every test.
     */
    private final List<Intent> toService = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("notify");
        filter.addAction("read");
        filter.addAction("write");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                toService.add(intent);
            }
        }, filter);
    }

    /** Fires the wake-up alarm set last, as the system would when its time comes. */
    private void fireNextAlarm() throws PendingIntent.CanceledException {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Sends the PendingIntent of the next scheduled alarm directly, then idles so the
        // receiver's work runs.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent lastToService(String action) {
        // Searches from the end, so the newest matching request wins; returns null when none was
        // sent.
        for (int i = toService.size() - 1; i >= 0; i--) {
            if (action.equals(toService.get(i).getAction())) {
                return toService.get(i);
            }
        }
        return null;
    }

    @Test
    public void aGoogleNowTimerStartsANapWhoseEndRingsOnTheBand() throws Exception {
        // A timer of 1200 seconds becomes a 20-minute nap (1200 / 60).
        Robolectric.buildActivity(GoogleNowActivityIntentReceiver.class,
                new Intent(AlarmClock.ACTION_SET_TIMER).putExtra(AlarmClock.EXTRA_LENGTH, 1200)).setup();
        assertTrue(AppSettings.getInstance().isNapActive());
        assertEquals(20, AppSettings.getInstance().getNapDuration());

        fireNextAlarm();

        assertFalse(AppSettings.getInstance().isNapActive());
        assertNotNull(lastToService("notify"));
        List<String> started = new ArrayList<>();
        // Drains the queue of started services, since the sound service may not be the first one
        // started.
        for (Intent service; (service = shadowOf(context).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.contains(MiBandSoundService.class.getName()));
    }

    @Test
    public void anAlarmIsWrittenToTheBandRingsAndStops() throws Exception {
        Alarm alarm = new Alarm(7, 30, 0, true, false);
        // Scheduling an alarm sends a write request carrying the alarm extra.
        alarm.schedule(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastToService("write").getBooleanExtra("alarm", false));

        fireNextAlarm();
        // After it rings, the stored alarm is disabled and a pending stop intent exists for its
        // id.
        assertFalse(AppSettings.getInstance().getAlarm(alarm.getId()).isEnabled());
        assertTrue(MiBandAbstractIntentReceiver.hasPendingIntent(context, "alarmStop", alarm.getId()));

        // Sending the stop intent removes that pending intent.
        alarm.getStopIntent(context).send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MiBandAbstractIntentReceiver.hasPendingIntent(context, "alarmStop", alarm.getId()));
    }

    @Test
    public void theSafetySoundPlaysWhenTheAppWasRestartedAfterTheAlarmRang() throws Exception {
        Alarm alarm = new Alarm(7, 30, 0, true, false);
        alarm.schedule(context);
        fireNextAlarm();
        // Cleared so the only service start seen afterwards is the one caused by the safety-sound
        // intent.
        shadowOf(context).clearStartedServices();
        // The app's process is started again before the safety sound is due.
        ShadowProcess.setPid(android.os.Process.myPid() + 1);

        // Sent after the pid change, so the receiver handles it as if in a new process.
        alarm.getSafetySoundIntent(context).send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MiBandSoundService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void afterBootTheAlarmsAreSetAgain() {
        Alarm alarm = new Alarm(6, 0, 127, false, false);
        alarm.schedule(context);
        // A restart of the phone clears its wake-up alarms.
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling the trigger intent leaves no alarm scheduled, and the assertion confirms the
        // count is 0 before boot.
        alarms.cancel(alarm.getTriggerIntent(context));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        // The boot broadcast schedules exactly one alarm, the one saved above.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void theHeartRateCallbackAsksTheBandForAReading() throws Exception {
        // Monitoring must be enabled for the callback to ask the band for a reading.
        AppSettings.getInstance().getHeartRateSettings().setEnabled(true);
        // The pending intent is built and sent directly, in the way its scheduled alarm would send
        // it.
        MiBandAbstractIntentReceiver.buildUpdateIntent(context, "heartRateProcess", null).send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastToService("read").getBooleanExtra("heart_rate", false));
    }
}
