/*
 * Factory that builds a LoaderClient for the given context and looper, passing the event source
 * and both listeners in order.
 */
package loader;

import android.content.Context;
import android.os.Looper;

import common.Event2;

import api.LoaderHolder;
import api.Factories;

final class LoaderFactory extends Factories.BaseFactory {
    @Override
    public final Factories.Loader create(Context context, Looper looper, Event2 eventSource, Object clientOptions, LoaderHolder.Callbacks clientCallbacks, LoaderHolder.FailureListener failureListener) {
        // Each call builds a new client.
        return new LoaderClient(context, looper, eventSource, clientCallbacks, failureListener);
    }
}
