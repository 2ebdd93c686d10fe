/*
 * A package-private BaseFactory whose createApi hook builds a SessionsApiImpl, so it can only be
 * created from inside the sessions package.
 */
package sessions;

import android.content.Context;
import android.os.Looper;

import common.Event2;

import api.ApiClient;
import api.Factories;

final class SessionsFactory extends Factories.BaseFactory {
    @Override
    public final Factories.SessionsApi createApi(
            Context appContext,
            Looper looper,
            Event2 connectionCallbacks,
            Object connectionFailedListener,
            ApiClient.LoaderExecutor loaderExecutor,
            ApiClient.MetadataListener metadataListener) {
        // Returns a new SessionsApiImpl on every call, built from the context, looper, callbacks,
        // executor and metadata listener.
        return new SessionsApiImpl(
                appContext, looper, connectionCallbacks, loaderExecutor, metadataListener);
    }
}
