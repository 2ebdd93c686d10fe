/* Stand-in for Google Play services' Fit Config API's client, as config's LoaderFactory builds it: a client.GmsClient. */
package config;

import android.content.Context;
import android.os.Looper;


public class LoaderImpl extends client.GmsClient implements api.LoaderApi.LoaderResult {

    public LoaderImpl(Context context, Looper looper, settings.Event2 settings, api.LoaderClient.LoaderExecutor callbacks, api.LoaderClient.FailureListener failureListener) {
        super(context, looper, settings, callbacks, failureListener);
    }
}
