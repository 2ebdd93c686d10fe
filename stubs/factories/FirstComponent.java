/* Stand-in for Google Play services' component API's client, as FirstFactory builds it: a client.GmsClient. */
package factories;

import android.content.Context;
import android.os.Looper;


public class FirstComponent extends client.GmsClient implements core.Components.Component {

    public FirstComponent(Context context, Looper looper, events.Event2 settings, core.Service.Config callbacks, core.Service.Callback failureListener) {
        super(context, looper, settings, callbacks, failureListener);
    }
}
