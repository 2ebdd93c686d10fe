/* Stand-in for Google Play services' ConnectionResult under the name connection.Result (SUCCESS: the connection made): com.google.android.gms.common.ConnectionResult. */
package connection;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public class Result extends ConnectionResult {

    public static final Result SUCCESS = new Result(0, null);

    public Result(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }
}
