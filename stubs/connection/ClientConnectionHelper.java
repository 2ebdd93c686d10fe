/* Stand-in for Google Play services' client state that connection.ClientConnectionCallbacks reports to: a suspension, a failure of one API, a connection made. */
package connection;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

public interface ClientConnectionHelper {
    void onSuspended(int cause);

    void handleConnectionFailure(ConnectionResult result, Api<?> api, boolean optional);

    void onCreate(Bundle savedInstanceState);
}
