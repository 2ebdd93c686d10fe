/*
 * Keeps one shared helper that uploads stored heart-rate readings to the Google Fit history and
 * schedules a repeat run every hour. A run starts in uploadOrConnect. If the client is not
 * connected, it only builds and connects the client. onConnected then calls syncData, which
 * re-enters uploadOrConnect and starts a background thread for uploadPendingData. That thread
 * sends readings newer than the last synced one in batches and flags the last uploaded reading as
 * synced. The isUploading flag stops two uploads from overlapping. disconnect turns the feature
 * off in settings, which makes every later entry point return early.
 */
package googlefit;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import cz.fendezo.mibandtools.receiver.MiBandAbstractIntentReceiver;
import cz.fendezo.mibandtools.service.MiBandManagerService;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import client.EventSource;
import model.HeartRate;
import settings.AppSettings;
import util.AlarmScheduler;

public class GoogleFitHelper implements
        EventSource.ConnectionCallbacks,
        EventSource.OnConnectionFailedListener {


    /**
     * Shared by all callers; getInstance replaces its context on every call.
     */
    private static GoogleFitHelper instance = null;
    private Context context;
    private EventSource mGoogleApiClient;
    /**
     * One hour in milliseconds (1000 × 60 × 60 = 3,600,000), the delay startSync adds before the
     * next scheduled run.
     */
    private final int SENDING_EVENT_INTERVAL = 1000 * 60 * 60;
    private final int SENSOR_TYPE = 4256;
    private final int SYNCHRONIZATION_INTERVAL = 1000;

    /**
     * Set in uploadOrConnect before the thread starts and cleared at the end of uploadPendingData.
     */
    private boolean isUploading = false;
    /**
     * Reset to zero before each connect attempt in buildClient, so onConnectionFailed acts only on
     * the first failure of that attempt.
     */
    private int failureCount;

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

        // Later broadcasts, alarms and failure dialogs use whichever context was passed last, so
        // an Activity passed here enables the resolution path in onConnectionFailed.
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
        // Returns without sending a command or scheduling when the receiver reports a pending
        // intent for this action.
        if (MiBandAbstractIntentReceiver.hasPendingIntent(context, "googleFitProcess", null)) return;
        if (!AppSettings.getInstance().isGoogleFitEnabled()) return;
        MiBandManagerService.sendCommand("google_fit");

        // Uses the same intent that cancelSync cancels, so restartSync and disconnect can remove
        // this alarm.
        AlarmScheduler.set(context, System.currentTimeMillis() + SENDING_EVENT_INTERVAL, buildGoogleFitIntent());
    }

    public PendingIntent buildGoogleFitIntent() {
        return MiBandAbstractIntentReceiver.buildUpdateIntent(context, "googleFitProcess", null);
    }

    /**
     * Connects the client when needed, otherwise uploads unsynced data in the background.
     */
    public void uploadOrConnect() {
        if (!AppSettings.getInstance().isGoogleFitEnabled()) return;

        if (!isConnectedState()) {
            // No upload happens here; once connected, onConnected calls back into this method,
            // which then uploads.
            buildClient();

            return;
        } else if (isUploading) return;

        // Set before the upload thread starts, so a second request right after this one returns
        // above instead of uploading the same entries again.
        isUploading = true;
        (new Thread(() -> uploadPendingData())).start();
    }

    public void restartSync() {
        // The alarm is cancelled before startSync runs its pending-intent check and schedules
        // again.
        cancelSync();
        startSync();
    }

    public void cancelSync() {
        AlarmScheduler.cancel(context, buildGoogleFitIntent());
    }

    /**
     * Disables Google Fit, cancels scheduled runs and disconnects the client.
     */
    public GoogleFitHelper disconnect() {
        // The disabled flag is saved before the broadcast and cancel, so a run already triggered
        // returns early in startSync and uploadOrConnect.
        AppSettings.getInstance().setGoogleFitEnabled(false);
        AppSettings.getInstance().save();
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("google_fit").putExtra("connected", false));
        cancelSync();

        EventSource client = this.mGoogleApiClient;
        if (client != null && client.isConnected()) {
            try {
                // Errors are ignored, since the disabled flag is already saved and the alarm
                // already cancelled.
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
        uploadOrConnect();
    }

    public boolean isConnectedState() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    /**
     * Builds Google API client and set it as class member.
     */
    public EventSource buildClient() {
        // The client is created once and reused; later calls only try to reconnect it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = (new EventSource.Builder(context))
                    .addApi(Fitness.HISTORY_API)
                    .addScope(Fitness.SCOPE_ACTIVITY_READ_WRITE)
                    .addScope(Fitness.SCOPE_BODY_READ_WRITE)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        // Connects only when neither connecting nor connected, so repeated calls while a
        // connection is pending do not start another one.
        if (!mGoogleApiClient.isConnecting()
                && !mGoogleApiClient.isConnected()) {
            failureCount = 0;

            try {
                mGoogleApiClient.connect();
            } catch (Throwable ex) { /* ignore */ }
        }

        return mGoogleApiClient;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("google_fit").putExtra("connected", true));

        // Uploads pending data now, then schedules the next run one hour ahead.
        syncData();
        startSync();
    }

    /**
     * Creates an empty data set for the uploaded entries.
     */
    private DataSet createDataSet() {
        return newDataSet(DataType.TYPE_HEART_RATE_BPM);
    }

    private DataSet newDataSet(DataType dataType) {
        return DataSet.create(
            new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(dataType)
                .setType(0)
                .build()
        );
    }

    private boolean processDataSet(DataSet dataSet) {
        // A missing or empty set counts as success, so the caller goes on as if the batch had been
        // stored.
        if (
            dataSet == null ||
            dataSet.getDataPoints() == null ||
            dataSet.getDataPoints().isEmpty()
        ) {
            return true;
        } else {
            // Blocks for up to one minute; it runs on the upload thread started by
            // uploadOrConnect, not on the caller's thread.
            Status status = Fitness.HistoryApi.insertData(mGoogleApiClient, dataSet).await(1L, TimeUnit.MINUTES);

            if (status.isSuccess()) {
                return true;
            } else if (status.getStatusCode() == 5000) {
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
        // Any error in the upload ends it silently; isUploading is still cleared afterwards.
        try (Realm realm = Realm.getDefaultInstance()) {
            isUploading = true;

            // Only the last uploaded reading of each run gets the synced flag, so the largest
            // synced timestamp marks where the next run starts.
            Number number = realm.where(HeartRate.class)
                    .equalTo("syncedGoogleFit", Boolean.TRUE)
                    .max("timestamp");
            RealmResults results = realm.where(HeartRate.class)
                    .greaterThan("timestamp", number == null ? 0L : number.longValue())
                    .sort("timestamp", Sort.ASCENDING)
                    .findAll();

            if (!results.isEmpty()) {
                HeartRate lastSynced = null;
                DataSet dataSet = createDataSet();
                Iterator iterator = results.iterator();

                while (iterator.hasNext()) {
                    HeartRate entry = (HeartRate) iterator.next();
                    DataPoint point = dataSet.createDataPoint().setTimestamp(entry.getTimestamp(), TimeUnit.MILLISECONDS);
                    point.getValue(Field.FIELD_BPM)
                            .setInt(entry.getValue());
                    dataSet.add(point);

                    // Uploads in batches of up to 1000 points, the rest together with the last entry
                    if (iterator.hasNext() && dataSet.getDataPoints().size() < 1000) continue;

                    // On failure the loop stops, and lastSynced keeps the end of the last stored
                    // batch, so the failed batch is sent again on the next run.
                    if (!processDataSet(dataSet)) break;

                    dataSet = createDataSet();
                    // Moves forward only after a batch was stored.
                    lastSynced = entry;
                }

                // When even the first batch failed, nothing is flagged and the next run starts
                // from the same boundary.
                if (lastSynced != null) {
                    try {
                        realm.beginTransaction();
                        lastSynced.setSyncedGoogleFit(true);
                        realm.commitTransaction();
                    } catch (Throwable ex) { /* ignore */ }
                }
            }
        } catch (Throwable ex) { /* ignore */ }

        // Cleared only after the Realm instance is closed, which lets a new uploadOrConnect start
        // another upload.
        isUploading = false;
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
        // Example: after the reset in buildClient, the first failure raises the count to 1 and
        // continues; a second failure raises it to 2 and returns. Without an Activity context
        // nothing is shown.
        if (!isActivityContext() || ++failureCount > 1) return;

        final boolean hasResolution = result.hasResolution();
        try {
            if (hasResolution) {
                // The outcome of the resolution comes back to the activity's result handling under
                // request code 1001.
                result.startResolutionForResult(getActivity(), 1001);
            } else {
                GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), result.getErrorCode(), 1001).show();
            }
        } catch (Throwable ex) { /* ignore */ }
    }

}
