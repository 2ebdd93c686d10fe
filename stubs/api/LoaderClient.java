/* Stand-in for Google Play services' GoogleApiClient and its two connection listeners under the names config's loader factories use: com.google.android.gms.common.api.GoogleApiClient. */
package api;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class LoaderClient extends GoogleApiClient {

    public interface LoaderExecutor extends GoogleApiClient.ConnectionCallbacks {
    }

    public interface FailureListener extends GoogleApiClient.OnConnectionFailedListener {
    }
}
