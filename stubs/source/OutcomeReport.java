/* Stand-in for Google Play services' AvailabilityException, as ResourceIndex makes it: the connection results of the APIs that were not all available. */
package source;

import collection.AuthOutcome;
import index.IndexKey;
import com.google.android.gms.common.ConnectionResult;

public class OutcomeReport extends Exception {

    private final AuthOutcome<IndexKey<?>, ConnectionResult> results;

    public OutcomeReport(AuthOutcome<IndexKey<?>, ConnectionResult> results) {
        this.results = results;
    }

    @Override
    public String getMessage() {
        return results.toString();
    }
}
