/*
 * Builds a ConnectionClient for the API definition, passing along the context, looper, settings
 * and both listeners; the untyped obj argument is dropped.
 */
package fitness;

import android.content.Context;
import android.os.Looper;

import common.Event2;

import api.ApiConnection;
import api.ApiDefinition;

final class ClientFactory extends ApiDefinition.BaseFactory {
    @Override
    public final ApiDefinition.Client createClient(Context context, Looper looper, Event2 settings, Object obj,
            ApiConnection.ConnectionListener connectionListener, ApiConnection.Handler handler) {
        return new ConnectionClient(context, looper, settings, connectionListener, handler);
    }
}
