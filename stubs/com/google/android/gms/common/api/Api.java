/*
 * Stand-in for Google Play services' Api (com.google.android.gms.common.api), which is not served
 * for a JVM: one API a client can be built with, known by its name, with its options, client and
 * client builder types.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

public class Api<O extends Api.ApiOptions> {

    /** The options an API is added with. */
    public interface ApiOptions {
    }

    /** Any client an API's calls run on. */
    public interface AnyClient {
    }

    /** The connected client of one API. */
    public interface Client extends AnyClient {
    }

    /**
     * Builds an API's client from the context, looper, client settings, the API's options and the
     * two connection listeners.
     */
    public abstract static class AbstractClientBuilder<T, S, C, F> {
        public abstract T buildClient(Context context, Looper looper, S settings, Object options, C callbacks, F failureListener);
    }

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
