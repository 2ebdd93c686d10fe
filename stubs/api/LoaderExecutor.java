/* Stand-in for Google Play services' GoogleApiClient and its two connection listeners under the names SensorsApiFactory uses: com.google.android.gms.common.api.GoogleApiClient. */
package api;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class LoaderExecutor extends GoogleApiClient {

    public interface Helper extends GoogleApiClient.ConnectionCallbacks {
    }

    public interface Queue extends GoogleApiClient.OnConnectionFailedListener {
    }
}
