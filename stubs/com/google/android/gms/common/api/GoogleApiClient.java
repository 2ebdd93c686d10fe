/*
 * Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api), which is
 * not served for a JVM: a client that connects its APIs and reports the connection to its
 * callbacks on the main looper, as the real client does.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public abstract class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Handler handler;
    private final List<Api> apis;
    private final List<Scope> scopes;
    private final List<ConnectionCallbacks> connectionCallbacks;
    /** The stand-in's connection does not fail, so these are kept but never called. */
    private final List<OnConnectionFailedListener> connectionFailedListeners;
    private volatile int state = DISCONNECTED;

    private final Runnable finishConnect = new Runnable() {
        @Override
        public void run() {
            if (state != CONNECTING) return;
            state = CONNECTED;
            for (ConnectionCallbacks callbacks : connectionCallbacks) {
                callbacks.onConnected(null);
            }
        }
    };

    /** A client with no APIs, scopes or listeners, on the main looper. */
    protected GoogleApiClient() {
        this.handler = new Handler(Looper.getMainLooper());
        this.apis = new ArrayList<>();
        this.scopes = new ArrayList<>();
        this.connectionCallbacks = new ArrayList<>();
        this.connectionFailedListeners = new ArrayList<>();
    }

    protected GoogleApiClient(Context context, List<Api> apis, List<Scope> scopes,
                              List<ConnectionCallbacks> connectionCallbacks,
                              List<OnConnectionFailedListener> connectionFailedListeners) {
        this.handler = new Handler(context.getMainLooper());
        this.apis = new ArrayList<>(apis);
        this.scopes = new ArrayList<>(scopes);
        this.connectionCallbacks = new ArrayList<>(connectionCallbacks);
        this.connectionFailedListeners = new ArrayList<>(connectionFailedListeners);
    }

    /** Starts connecting; onConnected follows on the main looper. */
    public void connect() {
        if (state != DISCONNECTED) return;
        state = CONNECTING;
        handler.post(finishConnect);
    }

    /** Drops the connection, or a connect still under way. */
    public void disconnect() {
        state = DISCONNECTED;
        handler.removeCallbacks(finishConnect);
    }

    /** Drops the connection and connects again. */
    public void reconnect() {
        disconnect();
        connect();
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isConnecting() {
        return state == CONNECTING;
    }

    /** Whether the client is connected and was built with the given API. */
    public boolean hasConnectedApi(Api api) {
        return isConnected() && apis.contains(api);
    }
}
