/*
 * Stand-in for Google Play services' HistoryApi (com.google.android.gms.fitness), which is not
 * served for a JVM: inserted data sets go into an in-memory Fit history that tests read back
 * with getInsertedDataSets().
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class HistoryApi {

    private static final List<DataSet> insertedDataSets = new CopyOnWriteArrayList<>();

    HistoryApi() { }

    /** The Fit history: every data set inserted through a connected client, oldest first. */
    public static List<DataSet> getInsertedDataSets() {
        return insertedDataSets;
    }

    /** Stores the data set when the client has the History API connected, as the service does. */
    public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
        final Status status;
        if (client.hasConnectedApi(Fitness.HISTORY_API)) {
            insertedDataSets.add(dataSet);
            status = new Status(CommonStatusCodes.SUCCESS);
        } else {
            status = new Status(CommonStatusCodes.API_NOT_CONNECTED);
        }

        return new PendingResult<Status>() {
            @Override
            public Status await(long time, TimeUnit units) {
                return status;
            }
        };
    }
}
