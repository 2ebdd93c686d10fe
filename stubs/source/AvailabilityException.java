/* Stand-in for Google Play services' AvailabilityException, as ResourceIndex makes it: the connection results of the APIs that were not all available. */
package source;

import collection.AuthOutcome;
import index.ApiKey;
import com.google.android.gms.common.ConnectionResult;

public class AvailabilityException extends Exception {

    private final AuthOutcome<ApiKey<?>, ConnectionResult> results;

    public AvailabilityException(AuthOutcome<ApiKey<?>, ConnectionResult> results) {
        this.results = results;
    }

    @Override
    public String getMessage() {
        return results.toString();
    }
}
