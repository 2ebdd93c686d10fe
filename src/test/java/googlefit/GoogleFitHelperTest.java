package googlefit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.google.android.gms.fitness.HistoryApi;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import io.realm.Realm;
import io.realm.RealmResults;
import model.HeartRate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitHelperTest {

    private static long syncedCount() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(HeartRate.class).equalTo("syncedGoogleFit", Boolean.TRUE).findAll().size();
        }
    }

    @Test
    public void googleFitUploadsTheUnsyncedReadingsAndMarksTheNewest() throws InterruptedException {
        Application context = RuntimeEnvironment.getApplication();
        HistoryApi.getInsertedDataSets().clear();
        AppSettings.getInstance().setGoogleFitEnabled(true);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transaction -> {
                for (int i = 1; i <= 3; i++) {
                    HeartRate heartRate = transaction.createObject(HeartRate.class);
                    heartRate.setTimestamp(i * 60000L);
                    heartRate.setValue(60 + i);
                }
            });
        }
        MiBandManagerService service = Robolectric.buildService(MiBandManagerService.class).create().get();
        shadowOf(context).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName(context, MiBandManagerService.class), service.onBind(null));

        MiBandManagerService.sendCommand("google_fit");
        // The upload runs on a thread of its own once the client has connected.
        for (int i = 0; i < 200 && syncedCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        DataSet uploaded = HistoryApi.getInsertedDataSets().get(0);
        assertEquals(3, uploaded.getDataPoints().size());
        assertEquals(63, uploaded.getDataPoints().get(2).getValue(Field.FIELD_BPM).asInt());
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<HeartRate> synced = realm.where(HeartRate.class).equalTo("syncedGoogleFit", Boolean.TRUE).findAll();
            assertEquals(1, synced.size());
            assertEquals(180000L, synced.first().getTimestamp());
        }
    }
}
