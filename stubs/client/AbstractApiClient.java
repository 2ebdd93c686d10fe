/* Stand-in for Google Play services' client that supports no operation under the name ConnectionlessApiClient extends: client.UnsupportedApiClient, whose API calls and looper are refused too. */
package client;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.BaseImplementation;

import api.Result;

public class AbstractApiClient extends UnsupportedApiClient {

    private final String message;

    public AbstractApiClient(String message) {
        super(message);
        this.message = message;
    }

    public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T doBestEffortWrite(T apiMethod) {
        throw new UnsupportedOperationException(message);
    }

    public <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T doRead(T apiMethod) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public Looper getLooper() {
        throw new UnsupportedOperationException(message);
    }
}
