/*
 * Dispatches messages arriving on the given looper's thread to a wrapped GoogleApiClient, so
 * connect and reconnect run on that thread: what 1 connects, what 2 reconnects.
 */
package com.google.android.gms.common.api.internal;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import handler.ApiHandler;

final class GoogleApiClientImpl
        extends ApiHandler {
    private final com.google.android.gms.common.api.GoogleApiClient client;

    GoogleApiClientImpl(
            com.google.android.gms.common.api.GoogleApiClient client,
            Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                client.connect();
                break;
            case 2:
                client.reconnect();
                break;
            // Unrecognised ids do nothing beyond a warning log; for example, what 5 logs "Unknown
            // message id: 5".
            default:
                int what = message.what;
                // 31 is only a starting capacity; the builder grows if the text is longer.
                StringBuilder builder = new StringBuilder(31);
                builder.append("Unknown message id: ");
                builder.append(what);
                Log.w("GoogleApiClientImpl", builder.toString());
        }

    }
}
