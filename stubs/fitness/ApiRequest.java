/*
 * Stand-in for Google Play services' Fit API call base, as DataSetInsertRequest extends it: an
 * ApiMethodImpl ending in a Status, made with onInsert on the Fit client; a remote failure other
 * than a dead service fails it.
 */
package fitness;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.fitness.Fitness;

import api.EventSource;
import api.ServiceApi;

abstract class ApiRequest extends BaseImplementation.ApiMethodImpl<Status, ServiceApi.Callback> {

    ApiRequest(EventSource client) {
        super(Fitness.HISTORY_API, client);
    }

    protected abstract void onInsert(ServiceApi.Callback callback) throws RemoteException;

    @Override
    protected final void doExecute(ServiceApi.Callback callback) throws DeadObjectException {
        try {
            onInsert(callback);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e) {
            setFailedResult(new Status(CommonStatusCodes.INTERNAL_ERROR, e.getLocalizedMessage()));
        }
    }

    @Override
    protected final Status createFailedResult(Status status) {
        return status;
    }
}
