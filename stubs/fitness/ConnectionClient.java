/* Stand-in for Google Play services' Fit API's client, as ClientFactory builds it: a client.GmsClient. */
package fitness;

import android.content.Context;
import android.os.Looper;


public class ConnectionClient extends client.GmsClient implements api.ApiDefinition.Client {

    public ConnectionClient(Context context, Looper looper, common.Event2 settings, api.ApiConnection.ConnectionListener callbacks, api.ApiConnection.Handler failureListener) {
        super(context, looper, settings, callbacks, failureListener);
    }
}
