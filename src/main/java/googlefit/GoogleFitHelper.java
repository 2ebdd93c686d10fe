package googlefit;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import cz.fendezo.mibandtools.receiver.MiBandAbstractIntentReceiver;
import cz.fendezo.mibandtools.service.MiBandManagerService;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import alarm.czAlarmManager;
import bond.MiBandBond;
import broadcast.czAudioManagerService;
import client.EventSource;
import fitness.Fitness;
import fitnessdata.DataSource;
import model.ActivityEntry;
import playservices.ConnectionResult;
import playservices.GoogleApiAvailability;

public class GoogleFitHelper implements
        EventSource.ConnectionCallbacks,
        EventSource.OnConnectionFailedListener {


    private static GoogleFitHelper instance = null;
    private Context context;
    private EventSource mGoogleApiClient;
    /**
     * 1000 * 60 * 60 = 3,600,000 ms, so a run is scheduled one hour after the previous request.
     */
    private final int SENDING_EVENT_INTERVAL = 1000 * 60 * 60;
    private final int SENSOR_TYPE = 4256;
    private final int SYNCHRONIZATION_INTERVAL = 1000;

    private boolean isConnecting = false;
    private int wakeLock;

    /**
     * Singleton.
     */
    public GoogleFitHelper() { }

    /**
     * Part of singleton.
     */
    public static GoogleFitHelper getInstance(Context context) {
        if (GoogleFitHelper.instance == null) {
            GoogleFitHelper.instance = new GoogleFitHelper();
        }

        // The context is replaced on every call, so Activity-only behaviour (failure resolution)
        // follows whichever caller asked last.
        GoogleFitHelper.instance.context = context;

        return GoogleFitHelper.instance;
    }

    private boolean isActivityContext() {
        return context != null && context instanceof Activity;
    }

    private Activity getActivity() {
        return isActivityContext() ? (Activity) context : null;
    }

    /**
     * Requests a Google Fit run and schedules the next one.
     */
    public void startSync() {
        // An already pending "googleFitProcess" intent means a run is scheduled; returning here
        // keeps a second alarm chain from starting.
        if (MiBandAbstractIntentReceiver.hasPendingIntent(context, "googleFitProcess", null)) return;
        if (!MiBandBond.getInstance().getConfig().isGoogleFitEnabled()) return;
        MiBandManagerService.sendCommand("google_fit");

        czAlarmManager.setAlarm(context, System.currentTimeMillis() + SENDING_EVENT_INTERVAL, buildGoogleFitIntent());
    }

    public PendingIntent buildGoogleFitIntent() {
        return MiBandAbstractIntentReceiver.buildUpdateIntent(context, "googleFitProcess", null);
    }

    /**
     * Connects the client when needed, otherwise uploads unsynced data in the background.
     */
    public void stopGoogleFit() {
        if (!MiBandBond.getInstance().getConfig().isGoogleFitEnabled()) return;

        // When not connected, only a connection is started; the upload then happens through
        // onConnected, which calls syncData and so this method again.
        if (!isConnectedState()) {
            buildClient();

            return;
        } else if (isConnecting) return;

        final GoogleFitHelper GoogleFitHelper = this;
        (new Thread(() -> GoogleFitHelper.uploadPendingData())).start();
    }

    public void restartSync() {
        // Cancelling first clears the pending intent, so startSync's pending check does not skip
        // the reschedule.
        cancelSync();
        startSync();
    }

    public void cancelSync() {
        czAlarmManager.cancelAlarm(context, buildGoogleFitIntent());
    }

    /**
     * Disables Google Fit, cancels scheduled runs and disconnects the client.
     */
    public GoogleFitHelper disconnect() {
        // The disabled flag is saved before the broadcast and cancel, so a run already triggered
        // returns early in startSync and stopGoogleFit.
        MiBandBond.getInstance().getConfig().setGoogleFitEnabled(false);
        MiBandBond.getInstance().save();
        czAudioManagerService.getInstance(this.context).sendBroadcast(new Intent("google_fit").putExtra("connected", false));
        cancelSync();

        EventSource client = this.mGoogleApiClient;
        if (client != null && client.isConnected()) {
            try {
                this.mGoogleApiClient.disconnect();
            } catch (Throwable ex) { /* ignore */ }
        }

        return this;
    }

    /**
     * Called when GoogleApiClient is already connected,
     * so it requests synchronization.
     */
    public void syncData() {
        stopGoogleFit();
    }

    public boolean isConnectedState() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    /**
     * Builds Google API client and set it as class member.
     */
    public EventSource buildClient() {
        // The client is built once and reused; later calls only reconnect it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = (new EventSource.Builder(context))
                    .addApi(Fitness.llllll1l1l1l1l11lll1l11lll1l11l11ll11llll111l111111l11ll1111l11lll1ll1llll111llllllll1111l1lll1l1111ll1llll1l1l1ll111ll1lll1l11)
                    .addScope(Fitness.ll1ll1l11l1l1111l1lll1ll1111lllll1l1ll111111ll1lll11llll11l11ll1l1ll11l1111ll11111ll111l11lllll1111ll11ll1llll11ll1l1l1l11l1ll1)
                    .addScope(Fitness.ll11l11lll11ll1l11ll11111llllllllllll11lllll1l1l11lllll11l1ll111ll1ll111l1l1111l1lll1ll11111l1l1lll111lll1l11ll11lll11l11111l1l)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        if (!mGoogleApiClient.isConnecting()
                && !mGoogleApiClient.isConnected()) {
            // Resets the failure counter so onConnectionFailed tries one resolution per connect
            // attempt.
            wakeLock = 0;

            try {
                mGoogleApiClient.connect();
            } catch (Throwable ex) { /* ignore */ }
        }

        return mGoogleApiClient;
    }

    @Override
    public void onConnected(Bundle netBundle) {
        czAudioManagerService.getInstance(this.context).sendBroadcast(new Intent("google_fit").putExtra("connected", true));

        syncData();
        startSync();
    }

    /**
     * Creates an empty data set for the uploaded entries.
     */
    private DataSet createDataSet() {
        return readDataSet(DataType.l11l1l1llll1l1llllll1111ll11111l11l11111llll1lll11111lll1ll11l1111l1lll11111ll1l11l1ll1l11ll11l111111llll11ll111l11l1l11l11ll1l);
    }

    private DataSet readDataSet(DataType dataType) {
        return DataSet.create(
            new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(dataType)
                .setType(0)
                .build()
        );
    }

    /**
     * Returns true when there is nothing to send or the insert is accepted, and false otherwise,
     * which stops the batch loop. Status code 5000 also disables Google Fit through disconnect.
     */
    private boolean processDataSet(DataSet dataSet) {
        if (
            dataSet == null ||
            dataSet.getDataPoints() == null ||
            dataSet.getDataPoints().isEmpty()
        ) {
            return true;
        } else {
            // Blocks for up to one minute and must not run on the main thread.
            Status status = (Status) Fitness.HistoryApi.insertData(mGoogleApiClient, dataSet).await(1L, TimeUnit.MINUTES);

            if (status.l11lll1l11111l11l11l1l1lll11111l1llll1lll1l1ll1ll1111l11l111ll1l11l1l1ll11ll11l1ll1l1l1ll1l111l11l1l1lllll1l1lll1l11lll11l111ll()) {
                return true;
            } else if (status.l111lllll11ll1lll11lll1l1111ll1llll1llllll111l1l111l11llll111ll1l1l11l1l11l1llllllllllll111ll1l11l11ll11l1l1l1l1l1llllllllll11l() == 5000) {
                disconnect();

                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Uploads the entries newer than the last synced one in batches
     * and marks the last uploaded entry as synced.
     */
    private void uploadPendingData() {
        try (Realm realm = Realm.getDefaultInstance()) {
            isConnecting = true;

            Number number = realm.where(ActivityEntry.class)
                    .ll1ll1l11l1l1111l1lll1ll1111lllll1l1ll111111ll1lll11llll11l11ll1l1ll11l1111ll11111ll111l11lllll1111ll11ll1llll11ll1l1l1l11l1ll1("syncedGoogleFit", Boolean.TRUE)
                    .l1ll1l11l1ll11l11llll11l11ll11lll1l1llll1ll11l11llll111ll1111ll1l111l11llll11ll11l11ll1l111111l1ll1l11ll1llll11l11l111l11ll1l11("timestamp");
            // With no flagged entry the bound falls back to 0, so all entries are candidates.
            RealmResults results = realm.where(ActivityEntry.class)
                    .l1111llllllll1l111l1ll1l1ll1lll1l1l1l11l1l1ll1l1ll1l1111l1l1ll11l1ll111lll11ll1ll11l1l11l11111ll1lll11111111l1l1l111l1l1lllll11("timestamp", number == null ? 0L : number.longValue())
                    .ll1l1l1llll1111l11l1l11l1lll1111ll11l1l1lll111111llll1l11l1111lll1lll1l111111l1lll111l1ll1l1lllll111lll11l11lll1ll1l1l1111ll1l1("timestamp", Sort.ASCENDING)
                    .l1111ll1l11l1l11l11l11llllll111lll1llll1lllll111l1l11l1l1111l111l1lllll11l1111111lllll1l11ll1llllll11l1l1lll11l1l11ll111111lll1();

            if (!results.isEmpty()) {
                ActivityEntry lastSynced = null;
                DataSet dataSet = createDataSet();
                Iterator iterator = results.iterator();

                while (iterator.hasNext()) {
                    ActivityEntry entry = (ActivityEntry) iterator.next();
                    DataPoint point = dataSet.createDataPoint().setTimestamp(entry.getTimestamp(), TimeUnit.MILLISECONDS);
                    point.getValue(Field.ll1l1llll1lll1l1lllll1ll1ll11llll1l1ll1l1l11ll1l11l1l1l1l1lll1l11l11111l111l1ll1l1ll11l1ll11l11lll1l1ll111111l1111llll1lll1l11l)
                            .setInt(entry.getCount());
                    dataSet.add(point);

                    // Uploads in batches of up to 1000 points, the rest together with the last entry
                    if (iterator.hasNext() && dataSet.getDataPoints().size() < 1000) continue;

                    // On failure the loop stops and lastSynced keeps the end of the last accepted
                    // batch. With 2500 entries sent as 1000, 1000 and 500, a failed third batch
                    // leaves the 2000th entry as lastSynced, and the last 500 are retried on the
                    // next run.
                    if (!processDataSet(dataSet)) break;

                    dataSet = createDataSet();
                    lastSynced = entry;
                }

                if (lastSynced != null) {
                    try {
                        realm.ll1ll11ll1lllll1lll1111l1ll1l1ll1111l11l111l1ll1l1l1l111lll1ll11l1111l11l1l1111ll1l11l1l1l11l11l11l1l11l1l1l11l1lll111llll1l1ll();
                        // Only the newest uploaded entry is flagged; the next run derives its
                        // lower bound from flagged entries.
                        lastSynced.setSyncedGoogleFit(true);
                        realm.l1111llll1l1ll11l111111ll11llll1llllll1lll11l1llll1llllll1l11l11l1l1l11l1l11lll1ll11l1l1l1ll11lll1lll1lll1lll11ll11l11l11ll1ll1();
                    } catch (Throwable ex) { /* ignore */ }
                }
            }
        } catch (Throwable ex) { /* ignore */ }

        // Reset outside the try so a swallowed exception cannot leave uploads blocked for good.
        isConnecting = false;
    }

    /**
     * Not used anyhow.
     */
    @Override
    public void onConnectionSuspended(int cause) {}

    /**
     * Tries to resolve a failed connection once, through its resolution or an error dialog.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Resolution and the error dialog need an Activity. The counter lets only the first
        // failure after each connect attempt be handled, so repeated failures do not keep opening
        // dialogs.
        if (!isActivityContext() || ++wakeLock > 1) return;

        final boolean hasResolution = result.ll1llll1l111l1l11l111111ll11lllll1111111l11111l11111ll1llll1lll1ll1l11l11llll1l1lllllll11ll1l11lll1llll11ll11ll1ll1l11ll11lll11();
        try {
            if (hasResolution) {
                // The outcome is delivered to the Activity with request code 1001.
                result.startResolutionForResult(getActivity(), 1001);
            } else {
                GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), result.l111lllll11ll1lll11lll1l1111ll1llll1llllll111l1l111l11llll111ll1l1l11l1l11l1llllllllllll111ll1l11l11ll11l1l1l1l1l1llllllllll11l(), 1001).show();
            }
        } catch (Throwable ex) { /* ignore */ }
    }

}
