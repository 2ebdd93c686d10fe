/*
 * Stand-in for Google Play services' Api under the name the loader and sessions factories use:
 * com.google.android.gms.common.api.Api. Its BaseFactory (AbstractClientBuilder) has two shapes,
 * create for a Loader and createApi for a SessionsApi: a factory gives the one it builds.
 */
package api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import common.Event2;

public class Factories<O extends Api.ApiOptions> extends Api<O> {

    public Factories(String name) {
        super(name);
    }

    public interface Loader extends Api.Client {
    }

    public interface SessionsApi extends Api.Client {
    }

    public abstract static class BaseFactory extends Api.AbstractClientBuilder<Api.Client, Event2, Object, Object> {

        public Loader create(Context context, Looper looper, Event2 settings, Object options,
                             LoaderHolder.Callbacks callbacks, LoaderHolder.FailureListener failureListener) {
            throw new UnsupportedOperationException("create must be implemented by a loader factory");
        }

        public SessionsApi createApi(Context context, Looper looper, Event2 settings, Object options,
                                     ApiClient.LoaderExecutor callbacks, ApiClient.MetadataListener failureListener) {
            throw new UnsupportedOperationException("createApi must be implemented by a sessions factory");
        }

        /** Builds with create or createApi, as the listeners given are a loader's or a session's. */
        @Override
        public final Api.Client buildClient(Context context, Looper looper, Event2 settings, Object options,
                                            Object callbacks, Object failureListener) {
            if (callbacks instanceof LoaderHolder.Callbacks) {
                return create(context, looper, settings, options, (LoaderHolder.Callbacks) callbacks, (LoaderHolder.FailureListener) failureListener);
            }
            return createApi(context, looper, settings, options, (ApiClient.LoaderExecutor) callbacks, (ApiClient.MetadataListener) failureListener);
        }
    }
}
