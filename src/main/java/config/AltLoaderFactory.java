/*
 * Builds an AltLoaderImpl on request, handing it the given context, looper, event, loader executor
 * and failure listener, so LoaderApi can create loaders through this BaseFactory subclass.
 */
package config;

import android.content.Context;
import android.os.Looper;

import settings.Event2;
import api.LoaderApi;
import api.LoaderClient;

final class AltLoaderFactory
extends LoaderApi.BaseFactory {
    AltLoaderFactory() {
    }

    @Override
    public final LoaderApi.LoaderResult create(Context context, Looper looper, Event2 event, Object object, LoaderClient.LoaderExecutor loaderExecutor, LoaderClient.FailureListener failureListener) {
        return new AltLoaderImpl(context, looper, event, loaderExecutor, failureListener);
    }
}
