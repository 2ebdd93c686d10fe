/*
 * Stand-in for Google Play services' GoogleApi (com.google.android.gms.common.api), which is not
 * served for a JVM, under the name the connectionless client and session factories use: an API's
 * entry point, whose calls run on the API's client on its looper; and its two connection listeners.
 */
package api;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public class ApiClient<O extends Api.ApiOptions> {

    public interface LoaderExecutor extends GoogleApiClient.ConnectionCallbacks {
    }

    public interface MetadataListener extends GoogleApiClient.OnConnectionFailedListener {
    }

    private final Handler handler;
    private final Api.AnyClient client;

    /** The API whose calls run on client, on looper. */
    public ApiClient(Looper looper, Api.AnyClient client) {
        this.handler = new Handler(looper);
        this.client = client;
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    public <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T doRead(T apiMethod) {
        post(apiMethod);
        return apiMethod;
    }

    public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T doBestEffortWrite(T apiMethod) {
        post(apiMethod);
        return apiMethod;
    }

    /** Runs the call on the client on the looper; a client whose service is gone fails it. */
    @SuppressWarnings("unchecked")
    private <A extends Api.AnyClient> void post(final BaseImplementation.ApiMethodImpl<?, A> apiMethod) {
        handler.post(() -> {
            try {
                apiMethod.run((A) client);
            } catch (DeadObjectException e) {
                apiMethod.setFailedResult(new Status(CommonStatusCodes.INTERNAL_ERROR, e.getLocalizedMessage()));
            }
        });
    }
}
