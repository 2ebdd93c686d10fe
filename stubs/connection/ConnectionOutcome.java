/* Stand-in for Google Play services' ConnectionResult under the name connection.ConnectionOutcome (connectionInfo: the connection made): com.google.android.gms.common.ConnectionResult. */
package connection;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public class ConnectionOutcome extends ConnectionResult {

    public static final ConnectionOutcome connectionInfo = new ConnectionOutcome(0, null);

    public ConnectionOutcome(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }
}
