/*
 * Creates LoaderExecutor instances for LoaderApi.BaseFactory, handing the context, looper, event,
 * resolver and value builder directly to its constructor.
 */
package loader;

import android.content.Context;
import android.os.Looper;

import event.Event2;

import api.LoaderSupport;
import api.LoaderApi;

final class LoaderExecutorFactory extends LoaderApi.BaseFactory {

    @Override
    public final LoaderApi.Loader createLoader(
            Context context,
            Looper looper,
            Event2 event,
            Object type,
            LoaderSupport.Resolver resolver,
            LoaderSupport.ValueBuilder valueBuilder) {

        // The type argument is never used; every call builds a new LoaderExecutor, whichever type
        // is requested.
        return new LoaderExecutor(context, looper, event, resolver, valueBuilder);
    }
}
