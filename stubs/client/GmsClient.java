/*
 * Stand-in for Google Play services' GmsClient (com.google.android.gms.common.internal), which is not
 * served for a JVM: the client of one API, built with its context, looper, settings and connection
 * listeners, that calls the service interface it is connected to.
 */
package client;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import api.ApiConnection;
import api.ServiceApi;
import builders.AuthOutcome;
import common.Event2;
import config.ClientConfig;

public class GmsClient implements ServiceApi.Client {

    private final Context context;
    private final Looper looper;
    private final Event2 settings;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private final GoogleApiClient.OnConnectionFailedListener failureListener;
    private boolean requireSignIn;
    private AuthOutcome options;
    private IInterface service;

    /** The sign-in client, with whether it requires sign-in and its options. */
    public GmsClient(Context context, Looper looper, boolean requireSignIn, ClientConfig settings, AuthOutcome options,
                         ApiConnection.Callbacks callbacks, ApiConnection.Listener failureListener) {
        this(context, looper, settings, callbacks, failureListener);
        this.requireSignIn = requireSignIn;
        this.options = options;
    }

    protected GmsClient(Context context, Looper looper, Event2 settings,
                            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failureListener) {
        this.context = context;
        this.looper = looper;
        this.settings = settings;
        this.callbacks = callbacks;
        this.failureListener = failureListener;
    }

    /** Connects the client to the service's interface and tells its callbacks. */
    public final void connect(IInterface service) {
        this.service = service;
        if (callbacks != null) callbacks.onConnected(null);
    }

    /** The service interface the client is connected to. */
    public final IInterface getService() {
        if (service == null) throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        return service;
    }
}
