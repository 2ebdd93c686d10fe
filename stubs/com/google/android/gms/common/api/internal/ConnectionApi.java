/* Stand-in for Google Play services' connection of a client's APIs, as ClientConnectionCallbacks names it: ConnectionListener, told how connecting went. */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import connection.ConnectionOutcome;

final class ConnectionApi {

    private ConnectionApi() { }

    interface ConnectionListener {
        void onConnectionFailed(ConnectionOutcome result);

        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause, boolean fromRemote);
    }
}
