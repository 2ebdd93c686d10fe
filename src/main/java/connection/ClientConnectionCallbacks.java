/*
 * Forwards client suspension, connection failure and creation events to an attached
 * ClientConnectionHelper, adding this instance's api and optional flag to each failure. setHelper
 * must run before any callback fires, because every callback first checks that the helper is not
 * null.
 */
package connection;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import client.ApiClient;
import common.Preconditions;
import com.google.android.gms.common.ConnectionResult;

public final class ClientConnectionCallbacks implements ApiClient.ConnectionCallbacks, ApiClient.OnConnectionFailedListener {

    /**
     * Passed unchanged to the helper with each failure, alongside api.
     */
    private final boolean optional;

    private ClientConnectionHelper helper;

    public final Api<?> api;

    public ClientConnectionCallbacks(Api<?> api,
                                     boolean optional) {
        this.api = api;
        this.optional = optional;
    }

    /**
     * The helper starts out null and is set only through setHelper.
     */
    private final void ensureHelperAttached() {
        Preconditions.checkNotNull(helper,
                "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
    }

    @Override
    public final void onSuspended(int cause) {
        ensureHelperAttached();
        helper.onSuspended(cause);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        ensureHelperAttached();
        helper.handleConnectionFailure(result, api, optional);
    }

    /**
     * Accepts null without a check; the null is only caught when a callback runs.
     */
    public final void setHelper(ClientConnectionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ensureHelperAttached();
        helper.onCreate(savedInstanceState);
    }
}
