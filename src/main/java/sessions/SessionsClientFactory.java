/*
 * Builds the sessions API object that the api layer asks for through the BaseFactory createApi
 * hook, which here returns a SessionsClientImpl.
 */
package sessions;

import android.content.Context;
import android.os.Looper;

import common.Event2;

import api.ApiClient;
import api.Factories;

public final class SessionsClientFactory extends Factories.BaseFactory {
    @Override
    public final Factories.SessionsApi createApi(
            Context appContext,
            Looper looper,
            Event2 connectionCallbacks,
            Object connectionFailedListener,
            ApiClient.LoaderExecutor loaderExecutor,
            ApiClient.MetadataListener metadataListener) {
        // Each call makes a new SessionsClientImpl and passes it the context, looper, connection
        // callbacks, loader executor and metadata listener, in that order.
        return new SessionsClientImpl(
                appContext, looper, connectionCallbacks, loaderExecutor, metadataListener);
    }
}
