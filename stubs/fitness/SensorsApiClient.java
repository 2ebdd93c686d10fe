/* Stand-in for Google Play services' Fit Sensors API's client, as SensorsApiFactory builds it: a client.GmsClient. */
package fitness;

import android.content.Context;
import android.os.Looper;


public class SensorsApiClient extends client.GmsClient implements api.ApiSpec.Client {

    public SensorsApiClient(Context context, Looper looper, internal.Event2 settings, api.LoaderExecutor.Helper callbacks, api.LoaderExecutor.Queue failureListener) {
        super(context, looper, settings, callbacks, failureListener);
    }
}
