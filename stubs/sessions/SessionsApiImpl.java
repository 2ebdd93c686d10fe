/* Stand-in for Google Play services' Fit Sessions API's client, as SessionsFactory builds it: a client.GmsClient. */
package sessions;

import android.content.Context;
import android.os.Looper;


public class SessionsApiImpl extends client.GmsClient implements api.Factories.SessionsApi {

    public SessionsApiImpl(Context context, Looper looper, common.Event2 settings, api.ApiClient.LoaderExecutor callbacks, api.ApiClient.MetadataListener failureListener) {
        super(context, looper, settings, callbacks, failureListener);
    }
}
