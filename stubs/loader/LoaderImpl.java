/* Stand-in for Google Play services' loader API's client, as loader's ContextFactory builds it: a client.GmsClient. */
package loader;

import android.content.Context;
import android.os.Looper;


public class LoaderImpl extends client.GmsClient implements api.Factories.Loader {

    public LoaderImpl(Context context, Looper looper, common.Event2 settings, api.LoaderHolder.Callbacks callbacks, api.LoaderHolder.FailureListener failureListener) {
        super(context, looper, settings, callbacks, failureListener);
    }
}
