/* Stand-in for Google Play services' PendingResult listeners, as PendingResultRemover names them: ResultCallback, told the status a pending result ended with. */
package callbacks;

import com.google.android.gms.common.api.Status;

public final class ApiCallbacks {

    private ApiCallbacks() { }

    public interface ResultCallback {
        void onResult(Status status);
    }
}
