/* Stand-in for Google Play services' ConnectionResult under the name ResourceIndex uses (isEmpty: a connection made): com.google.android.gms.common.ConnectionResult. */
package status;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public class ResultStatus extends ConnectionResult {

    public ResultStatus(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }

    public boolean isEmpty() {
        return isSuccess();
    }
}
