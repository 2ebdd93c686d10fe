/*
 * A package-private BaseFactory whose createApi hook gives back a SessionsStubImpl rather than the
 * client or API implementation.
 */
package sessions;

import android.content.Context;
import android.os.Looper;

import common.Event2;

import api.ApiClient;
import api.Factories;

final class SessionsStubFactory extends Factories.BaseFactory {
    @Override
    public final Factories.SessionsApi createApi(
            Context appContext,
            Looper looper,
            Event2 connectionCallbacks,
            Object connectionFailedListener,
            ApiClient.LoaderExecutor loaderExecutor,
            ApiClient.MetadataListener metadataListener) {
        // Each call makes a new SessionsStubImpl from the same five arguments, passed in the order
        // its constructor takes them.
        return new SessionsStubImpl(
                appContext, looper, connectionCallbacks, loaderExecutor, metadataListener);
    }
}
