package loader;

import android.content.Context;
import android.os.Looper;

import common.Event2;
import api.LoaderHolder;
import api.Factories;

final class ContextFactory extends Factories.BaseFactory {
    @Override
    public final Factories.Loader create(Context context, Looper looper, Event2 clientSettings, Object clientOptions, LoaderHolder.Callbacks clientCallbacks, LoaderHolder.FailureListener failureListener) {
        // Builds a LoaderImpl from the context, looper, client settings and both listener arguments,
        // keeping their order.
        return new LoaderImpl(context, looper, clientSettings, clientCallbacks, failureListener);
    }
}
