/*
 * Sends a stored DataSet to the fitness service: onInsert passes the client's service a
 * DataInsertRequest holding the set, the commandQueue flag and a ResultHolder bound to this
 * request.
 */
package fitness;

import android.os.RemoteException;

import com.google.android.gms.fitness.data.DataSet;

import api.EventSource;
import api.ServiceApi;

final class DataSetInsertRequest extends ApiRequest {
    @Override protected final void onInsert(ServiceApi.Callback callback)
            throws RemoteException {
        // The callback must be a FitnessClient, or this cast throws ClassCastException.
        client.GmsClient serviceClient = (FitnessClient) callback;
        ResultHolder resultHolder = new ResultHolder(this);
        ((Api) serviceClient.getService()).insert(new request.DataInsertRequest(this.dataSet, resultHolder,
                this.commandQueue));
    }

    private final DataSet dataSet;
    private final boolean commandQueue;

    DataSetInsertRequest(HistoryRequests owner, EventSource eventSource,
            DataSet set, boolean commandQueue) {
        super(eventSource);
        this.dataSet = set;
        this.commandQueue = commandQueue;
    }
}
