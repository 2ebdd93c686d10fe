/* Stand-in for Google Play services' client callbacks, as SynchronizedCallback and WeakRefCallback name them. */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

final class ApiClientCallbacks {

    private ApiClientCallbacks() { }

    /** Told how connecting went. */
    interface CallbackListener {
        void onConnectionSuspended(int cause, boolean fromRemote);

        void onConnected(Bundle bundle);

        void onResult(ConnectionResult result);
    }

    /** A listener that can be released. */
    abstract static class ListenerBase {
        public abstract void release();
    }
}
