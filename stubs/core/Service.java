/* Stand-in for Google Play services' GoogleApiClient and its two connection listeners under the names the component factories use: com.google.android.gms.common.api.GoogleApiClient. */
package core;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class Service extends GoogleApiClient {

    public interface Config extends GoogleApiClient.ConnectionCallbacks {
    }

    public interface Callback extends GoogleApiClient.OnConnectionFailedListener {
    }
}
