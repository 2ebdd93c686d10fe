/* Stand-in for Google Play services' GoogleApiManager as TaskApiCall names it: Client, the connection of one API's client. */
package com.google.android.gms.common.api.internal;

import apicore.HttpRequestFactory;

public final class ConnectionManager {

    private ConnectionManager() { }

    public static final class Client<O> {
        private final HttpRequestFactory.BaseClient clientInstance;

        public Client(HttpRequestFactory.BaseClient clientInstance) {
            this.clientInstance = clientInstance;
        }

        /** The API's client the calls run on. */
        public HttpRequestFactory.BaseClient getClientInstance() {
            return clientInstance;
        }
    }
}
