/* Stand-in for Google Play services' GoogleApiClient and its two connection listeners under the names the builders use: com.google.android.gms.common.api.GoogleApiClient. */
package api;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class ApiConnection extends GoogleApiClient {

    public interface Callbacks extends GoogleApiClient.ConnectionCallbacks {
    }

    public interface ConnectionListener extends GoogleApiClient.ConnectionCallbacks {
    }

    public interface Listener extends GoogleApiClient.OnConnectionFailedListener {
    }

    public interface Handler extends GoogleApiClient.OnConnectionFailedListener {
    }
}
