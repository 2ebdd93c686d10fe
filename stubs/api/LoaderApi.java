/*
 * Stand-in for Google Play services' Api under the name config's and loader's factories use:
 * com.google.android.gms.common.api.Api. Its BaseFactory (AbstractClientBuilder) has two shapes,
 * create for a LoaderResult and createLoader for a Loader: a factory gives the one it builds.
 */
package api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

public class LoaderApi<O extends Api.ApiOptions> extends Api<O> {

    public LoaderApi(String name) {
        super(name);
    }

    public interface Loader extends Api.Client {
    }

    public interface LoaderResult extends Api.Client {
    }

    public abstract static class BaseFactory extends Api.AbstractClientBuilder<Api.Client, common.Event2, Object, Object> {

        public LoaderResult create(Context context, Looper looper, settings.Event2 settings, Object options,
                                   LoaderClient.LoaderExecutor callbacks, LoaderClient.FailureListener failureListener) {
            throw new UnsupportedOperationException("create must be implemented by a config loader factory");
        }

        public Loader createLoader(Context context, Looper looper, event.Event2 settings, Object options,
                                   LoaderSupport.Resolver callbacks, LoaderSupport.ValueBuilder failureListener) {
            throw new UnsupportedOperationException("createLoader must be implemented by a loader factory");
        }

        /** Builds with create or createLoader, as the settings given are config's or a loader's. */
        @Override
        public final Api.Client buildClient(Context context, Looper looper, common.Event2 settings, Object options,
                                            Object callbacks, Object failureListener) {
            if (settings instanceof settings.Event2) {
                return create(context, looper, (settings.Event2) settings, options, (LoaderClient.LoaderExecutor) callbacks, (LoaderClient.FailureListener) failureListener);
            }
            return createLoader(context, looper, (event.Event2) settings, options, (LoaderSupport.Resolver) callbacks, (LoaderSupport.ValueBuilder) failureListener);
        }
    }
}
