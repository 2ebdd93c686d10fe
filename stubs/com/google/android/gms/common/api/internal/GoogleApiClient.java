/*
 * Stand-in for Google Play services' connecting state of a GoogleApiClient, as ServiceBindingReporter
 * names it: its owner (which holds the client), its lock, the step it is at, and what it does when a
 * service binding is reported.
 */
package com.google.android.gms.common.api.internal;

import java.util.concurrent.locks.Lock;

import api.ResultHolder;
import com.google.android.gms.common.ConnectionResult;

abstract class GoogleApiClient {

    final Owner owner;
    final Lock lock;
    private int step;

    GoogleApiClient(Owner owner, Lock lock) {
        this.owner = owner;
        this.lock = lock;
    }

    /** Whether the connecting state is at that step. */
    static boolean access$700(GoogleApiClient state, int step) {
        return state.step == step;
    }

    final void setStep(int step) {
        this.step = step;
    }

    abstract void onConnectionFailed(ConnectionResult connectionInfo, ResultHolder<?> api, boolean optional);

    /** Whether every API has connected. */
    abstract boolean isConnected();

    abstract void reconnect();

    static final class Owner {
        final com.google.android.gms.common.api.GoogleApiClient client;

        Owner(com.google.android.gms.common.api.GoogleApiClient client) {
            this.client = client;
        }
    }
}
