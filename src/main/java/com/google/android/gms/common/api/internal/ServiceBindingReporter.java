/*
 * Receives a service-binding result for a GoogleApiClient and handles it on the client's looper
 * thread under the client's lock, passing failures to the client and reconnecting it when it
 * reports connected. The client is held only weakly, so a report arriving after the client is
 * collected does nothing.
 */
package com.google.android.gms.common.api.internal;

import android.os.Looper;

import java.lang.ref.WeakReference;

import api.ResultHolder;
import common.BaseClient;
import common.Preconditions;
import com.google.android.gms.common.ConnectionResult;

final class ServiceBindingReporter implements BaseClient.ServiceBindingListener {
    /**
     * Weak so this listener never keeps the client alive; a cleared reference makes the report a
     * no-op.
     */
    private final WeakReference<GoogleApiClient> clientRef;
    private final ResultHolder<?> resultHolder;
    final boolean isOptional;

    public ServiceBindingReporter(GoogleApiClient googleApiClient, ResultHolder<?> resultHolder, boolean isOptional) {
        this.clientRef = new WeakReference<>(googleApiClient);
        this.resultHolder = resultHolder;
        this.isOptional = isOptional;
    }

    @Override
    public final void onReportServiceBinding(ConnectionResult connectionInfo) {
        GoogleApiClient googleApiClient = this.clientRef.get();
        if (googleApiClient != null) {
            // Requires the caller to be on the looper of the client's owner, the thread the
            // client's state is handled on.
            Preconditions.checkState(Looper.myLooper() == googleApiClient.owner.client.getLooper(), "onReportServiceBinding must be called on the GoogleApiClient handler thread");
            // One lock spans the check, the failure report and the reconnect so they see
            // consistent state; the finally releases it even if a call throws.
            googleApiClient.lock.lock();
            try {
                // state check reached through the client's synthetic accessor
                if (GoogleApiClient.access$700(googleApiClient, 0)) {
                    if (!connectionInfo.isSuccess()) {
                        googleApiClient.onConnectionFailed(connectionInfo, this.resultHolder, this.isOptional);
                    }
                    // Checked after the failure path, so it applies to successful and failed
                    // reports alike.
                    if (googleApiClient.isConnected()) {
                        googleApiClient.reconnect();
                    }
                }
            } finally {
                googleApiClient.lock.unlock();
            }
        }
    }
}
