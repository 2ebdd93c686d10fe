/*
 * Creates AltLoader instances for LoaderApi.BaseFactory, passing the caller's context, looper,
 * event, resolver and value builder straight to the constructor.
 */
package loader;

import android.content.Context;
import android.os.Looper;

import event.Event2;

import api.LoaderSupport;
import api.LoaderApi;

final class AltLoaderFactory extends LoaderApi.BaseFactory {

    @Override
    public final LoaderApi.Loader createLoader(
            Context context,
            Looper looper,
            Event2 event,
            Object type,
            LoaderSupport.Resolver resolver,
            LoaderSupport.ValueBuilder valueBuilder) {

        // The type argument is dropped, so each call returns a new AltLoader whatever type is
        // asked for.
        return new AltLoader(context, looper, event, resolver, valueBuilder);
    }
}
