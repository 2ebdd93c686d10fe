/*
 * Relays connection events into ApiClientImpl, changing its shared fields only while holding its
 * stateLock so each update and the notification after it stay atomic for other holders of that
 * lock.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

final class ClientConnectionCallbacks implements ConnectionApi.ConnectionListener {
    private final ApiClientImpl apiClient;

    ClientConnectionCallbacks(ApiClientImpl apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public final void onConnectionFailed(final ConnectionResult result) {
        // The unlock sits in finally, so an exception thrown by the notify call cannot leave
        // stateLock held.
        this.apiClient.stateLock.lock();
        try {
            this.apiClient.pendingResult = result;
            this.apiClient.notifyConnectionFailed();
        } finally {
            this.apiClient.stateLock.unlock();
        }
    }

    @Override
    public final void onConnected(final Bundle bundle) {
        this.apiClient.stateLock.lock();
        try {
            this.apiClient.pendingResult = ConnectionResult.RESULT_SUCCESS;
            this.apiClient.notifyConnectionFailed();
        } finally {
            this.apiClient.stateLock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(final int cause, final boolean fromRemote) {
        this.apiClient.stateLock.lock();
        try {
            // Alternates between handling the suspension locally and forwarding it to the listener.
            if (this.apiClient.suspended) {
                // The first suspension after construction takes the else branch, since suspended
                // starts false, and the listener receives only cause, not fromRemote; the next
                // suspension clears the flag and takes this branch.
                this.apiClient.suspended = false;
                this.apiClient.reportSuspension(cause, fromRemote);
            } else {
                this.apiClient.suspended = true;
                this.apiClient.connectionListener.onSuspended(cause);
            }
        } finally {
            this.apiClient.stateLock.unlock();
        }
    }
}
