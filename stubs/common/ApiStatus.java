/* Stand-in for Google Play services' ConnectionResult under the name client.ApiClient uses: com.google.android.gms.common.ConnectionResult. */
package common;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public class ApiStatus extends ConnectionResult {

    public ApiStatus(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }
}
