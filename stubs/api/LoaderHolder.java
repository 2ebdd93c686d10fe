/* Stand-in for Google Play services' GoogleApiClient and its two connection listeners under the names the loaders use: com.google.android.gms.common.api.GoogleApiClient. */
package api;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class LoaderHolder extends GoogleApiClient {

    public interface Callbacks extends GoogleApiClient.ConnectionCallbacks {
    }

    public interface FailureListener extends GoogleApiClient.OnConnectionFailedListener {
    }
}
