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
            Object exceptionInterceptor,
            LoaderExecutor.Helper helper,
            LoaderExecutor.Queue queue2) {
        // exceptionInterceptor is not passed on; the client receives only context, looper, queue,
        // helper and queue2.
        return new SensorsApiClient(context, looper, queue, helper, queue2);
    }
}
