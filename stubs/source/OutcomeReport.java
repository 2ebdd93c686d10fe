/* Stand-in for Google Play services' AvailabilityException, as ResourceIndex makes it: the connection results of the APIs that were not all available. */
package source;

import collection.AuthOutcome;
import index.IndexKey;
import status.ResultStatus;

public class OutcomeReport extends Exception {

    private final AuthOutcome<IndexKey<?>, ResultStatus> results;

    public OutcomeReport(AuthOutcome<IndexKey<?>, ResultStatus> results) {
        this.results = results;
    }

    @Override
    public String getMessage() {
        return results.toString();
    }
}
