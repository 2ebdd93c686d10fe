/* Stand-in for Google Play services' Api (Client, and AbstractClientBuilder as BaseFactory with createClient) under the name the Fit sensors factory uses: com.google.android.gms.common.api.Api. */
package api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import internal.Event2;

public class ApiSpec<O extends Api.ApiOptions> extends Api<O> {

    /**
     * Takes only a name, unlike the Play services Api, whose constructor also takes the client
     * builder and its client key.
     */
    public ApiSpec(String name) {
        super(name);
    }

    public interface Client extends Api.Client {
    }

    public abstract static class BaseFactory extends Api.AbstractClientBuilder<Client, Event2, LoaderExecutor.Helper, LoaderExecutor.Queue> {

        public abstract Client createClient(Context context, Looper looper, Event2 settings, Object options,
                                            LoaderExecutor.Helper callbacks, LoaderExecutor.Queue failureListener);

        @Override
        public final Client buildClient(Context context, Looper looper, Event2 settings, Object options,
                                        LoaderExecutor.Helper callbacks, LoaderExecutor.Queue failureListener) {
            return createClient(context, looper, settings, options, callbacks, failureListener);
        }
    }
}
