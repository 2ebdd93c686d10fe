/* Stand-in for Google Play services' ConnectionResult under the name SignInCallbacks uses: com.google.android.gms.common.ConnectionResult. */
package resolve;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public class ResolveResult extends ConnectionResult {

    public ResolveResult(int errorCode, PendingIntent resolution) {
        super(errorCode, resolution);
    }
}
