/* Stand-in for Google Play services' GoogleApiManager as TaskApiCall names it: Client, the connection of one API's client. */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;

public final class ConnectionManager {

    private ConnectionManager() { }

    public static final class Client<O> {
        private final Api.AnyClient clientInstance;

        public Client(Api.AnyClient clientInstance) {
            this.clientInstance = clientInstance;
        }

        /** The API's client the calls run on. */
        public Api.AnyClient getClientInstance() {
            return clientInstance;
        }
    }
}
