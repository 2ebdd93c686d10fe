package fitness;

import android.content.Context;
import android.os.Looper;

import internal.Event2;

import api.ApiSpec;
import api.LoaderExecutor;

final class SensorsApiFactory extends ApiSpec.BaseFactory {
    @Override
    public final ApiSpec.Client createClient(Context context,
            Looper looper,
            Event2 queue,
            Object clientOptions,
            LoaderExecutor.Helper helper,
            LoaderExecutor.Queue failureListener) {
        // clientOptions is not passed on; the client receives only context, looper, queue,
        // helper and failureListener.
        return new SensorsApiClient(context, looper, queue, helper, failureListener);
    }
}
