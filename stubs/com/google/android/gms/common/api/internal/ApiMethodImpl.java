/* Stand-in for Google Play services' BaseImplementation.ApiMethodImpl under the name TaskApiCall uses. */
package com.google.android.gms.common.api.internal;

public abstract class ApiMethodImpl<R, A> extends BaseImplementation.ApiMethodImpl<R, A> {

    protected ApiMethodImpl(Object clientKey, Object client) {
        super(clientKey, client);
    }
}
