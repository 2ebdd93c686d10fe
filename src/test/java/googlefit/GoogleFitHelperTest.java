/*
 * Checks that switching the google_fit setting on uploads the heart-rate readings stored in Realm
 * through HistoryApi and marks them synced, and that a repeat run picks up only readings stored
 * since then. The repeat run is an AlarmManager alarm whose intent carries a "googleFitProcess"
 * extra; switching the setting off again removes it. The helpers share the default Realm: store
 * writes readings, newestSynced reads how far syncing has got, and scheduledRun finds the alarm in
 * Robolectric's shadow AlarmManager.
 */
package googlefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestApp.*;

import android.app.AlarmManager;
import android.app.Application;
import android.preference.PreferenceFragment;

import com.google.android.gms.fitness.HistoryApi;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import io.realm.Realm;
import java.util.List;
import model.HeartRate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitHelperTest {

    /**
     * The upload runs off the main thread, so the test polls this value to know when it is done.
     * It returns the largest timestamp among readings flagged syncedGoogleFit, or 0 when none are
     * flagged, since max returns null on no match.
     */
    private static long newestSynced() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Number newest = realm.where(HeartRate.class).equalTo("syncedGoogleFit", Boolean.TRUE).max("timestamp");
            return newest == null ? 0 : newest.longValue();
        }
    }

    /**
     * Both ends are inclusive: reading i gets timestamp i minutes and value 60 + i, so store(1, 3)
     * writes 60000, 120000 and 180000 with 61, 62 and 63.
     */
    private static void store(int from, int to) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transaction -> {
                for (int i = from; i <= to; i++) {
                    HeartRate heartRate = transaction.createObject(HeartRate.class);
                    heartRate.setTimestamp(i * 60000L);
                    heartRate.setValue(60 + i);
                }
            });
        }
    }

    /** The scheduled googleFitProcess run, or null for none. */
    private static ShadowAlarmManager.ScheduledAlarm scheduledRun(Application app) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Alarms without a PendingIntent are skipped, and the first one whose saved intent has
            // the extra is returned.
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().hasExtra("googleFitProcess")) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void switchedOnFromTheSettingsPageGoogleFitUploadsEachReadingOnceAnHour() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The list of inserted data sets is static and outlives a test, so it is cleared to make
        // the counts below start at zero.
        HistoryApi.getInsertedDataSets().clear();
        store(1, 3);
        ServiceController<MiBandManagerService> service = startService(app);
        MiBandToolsActivity activity = Robolectric.buildActivity(MiBandToolsActivity.class).setup().get();
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);

        click(settings, "google_fit");
        // The upload runs on a thread of its own once the client has connected.
        await(() -> newestSynced() == 180000L);
        idle();
        List<DataSet> uploaded = HistoryApi.getInsertedDataSets();
        // One data set holds all three readings, and its third point is reading 3 with 60 + 3 = 63
        // bpm.
        assertEquals(1, uploaded.size());
        assertEquals(3, uploaded.get(0).getDataPoints().size());
        assertEquals(63, uploaded.get(0).getDataPoints().get(2).getValue(Field.FIELD_BPM).asInt());

        // Readings 4 and 5 land at 240000 and 300000, so firing the alarm should upload just these
        // two and move the newest synced timestamp to 300000.
        store(4, 5);
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(scheduledRun(app));
        await(() -> newestSynced() == 300000L);
        // A short pause lets the upload thread finish its remaining work before the main looper is
        // run and the list is read.
        Thread.sleep(100);
        idle();
        assertEquals(2, uploaded.size());
        assertEquals(2, uploaded.get(1).getDataPoints().size());

        click(settings, "google_fit");
        // Switching the setting off leaves no alarm carrying the extra.
        assertNull(scheduledRun(app));
        service.destroy();
    }
}
