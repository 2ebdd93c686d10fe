/*
 * Stand-in for Google Play services' BaseImplementation (com.google.android.gms.common.api.internal),
 * which is not served for a JVM: ApiMethodImpl, a call of an API that runs on the API's client and
 * ends in a result.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;

public final class BaseImplementation {

    private BaseImplementation() { }

    public abstract static class ApiMethodImpl<R, A> extends BasePendingResult<R> {

        private final Object clientKey;
        private final Object client;

        /** A call of the API that clientKey names, made through client. */
        protected ApiMethodImpl(Object clientKey, Object client) {
            this.clientKey = clientKey;
            this.client = client;
        }

        /** Makes the call on the API's client; the call's result comes through setResult. */
        protected abstract void doExecute(A client) throws DeadObjectException;

        /** Runs the call on the client. */
        public final void run(A client) throws DeadObjectException {
            doExecute(client);
        }
    }
}
