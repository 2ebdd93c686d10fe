/* Stand-in for Google Play services' client callbacks, as CallbackBatchTask names them: Callback, called with the status and the arguments of a batch. */
package clientapi;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;

public final class ApiCallbacks {

    private ApiCallbacks() { }

    public interface Callback {
        void invoke(Status status, Bundle args);
    }
}
