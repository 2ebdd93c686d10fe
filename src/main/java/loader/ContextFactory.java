package loader;

import android.content.Context;
import android.os.Looper;

import common.Event2;
import api.LoaderHolder;
import api.Factories;

final class ContextFactory extends Factories.BaseFactory {
    @Override
    public final Factories.Loader create(Context context, Looper looper, Event2 future, Object helper, LoaderHolder.Callbacks executor, LoaderHolder.FailureListener helperFuture) {
        // Builds a LoaderImpl from the context, looper, future and both listener arguments,
        // keeping their order.
        return new LoaderImpl(context, looper, future, executor, helperFuture);
    }
}
