/* Stand-in for Google Play services' ConnectionResult under the name connection.ConnectionStatus: com.google.android.gms.common.ConnectionResult. */
package connection;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public class ConnectionStatus extends ConnectionResult {

    public ConnectionStatus(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }
}
