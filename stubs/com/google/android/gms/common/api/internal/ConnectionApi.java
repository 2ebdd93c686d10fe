/* Stand-in for Google Play services' connection of a client's APIs, as ClientConnectionCallbacks names it: ConnectionListener, told how connecting went. */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionApi {

    private ConnectionApi() { }

    interface ConnectionListener {
        void onConnectionFailed(ConnectionResult result);

        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause, boolean fromRemote);
    }
}
