/* Stand-in for Google Play services' GoogleApiClient and its two connection listeners under the names loader's factories use: com.google.android.gms.common.api.GoogleApiClient. */
package api;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class LoaderSupport extends GoogleApiClient {

    public interface Resolver extends GoogleApiClient.ConnectionCallbacks {
    }

    public interface ValueBuilder extends GoogleApiClient.OnConnectionFailedListener {
    }
}
