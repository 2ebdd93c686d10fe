/* Stand-in for Google Play services' loader API's client, as loader's AltLoaderFactory builds it: a client.GmsClient. */
package loader;

import android.content.Context;
import android.os.Looper;


public class AltLoader extends client.GmsClient implements api.LoaderApi.Loader {

    public AltLoader(Context context, Looper looper, event.Event2 settings, api.LoaderSupport.Resolver callbacks, api.LoaderSupport.ValueBuilder failureListener) {
        super(context, looper, settings, callbacks, failureListener);
    }
}
