/* Stand-in for Google Play services' ConnectionResult under the name SignInCallback uses: com.google.android.gms.common.ConnectionResult. */
package callback;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public class CallbackData extends ConnectionResult {

    public CallbackData(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }
}
