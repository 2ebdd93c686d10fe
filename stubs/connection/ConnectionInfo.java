/* Stand-in for Google Play services' ConnectionResult under the name connection.ConnectionInfo: com.google.android.gms.common.ConnectionResult. */
package connection;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public class ConnectionInfo extends ConnectionResult {

    public ConnectionInfo(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }
}
