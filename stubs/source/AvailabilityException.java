/* Stand-in for Google Play services' AvailabilityException, as ResourceIndex makes it: the connection results of the APIs that were not all available. */
package source;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ApiKey;

import collection.AuthOutcome;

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
