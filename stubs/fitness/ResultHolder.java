/* Stand-in for Google Play services' Fit status callback that completes a call, as DataSetInsertRequest makes it: the status it is told is the call's result. */
package fitness;

import com.google.android.gms.common.api.Status;

final class ResultHolder extends IStatusCallbackStub {

    private final ApiRequest request;

    ResultHolder(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void onResult(Status status) {
        request.setResult(status);
    }
}
