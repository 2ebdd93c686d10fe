/* Stand-in for Google Play services' Fit History API's client, as DataSetInsertRequest calls it: a client.GmsClient whose service is the history service (fitness.Api). */
package fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import api.ServiceApi;

public class FitnessClient extends client.GmsClient implements ServiceApi.Callback {

    public FitnessClient(Context context, Looper looper, common.Event2 settings,
                         GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failureListener) {
        super(context, looper, settings, callbacks, failureListener);
    }
}
