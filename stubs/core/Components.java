/* Stand-in for Google Play services' Api (Client as Component, and AbstractClientBuilder as BaseFactory with create) under the name the component factories use: com.google.android.gms.common.api.Api. */
package core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import events.Event2;

public class Components<O extends Api.ApiOptions> extends Api<O> {

    public Components(String name) {
        super(name);
    }

    public interface Component extends Api.Client {
    }

    public abstract static class BaseFactory extends Api.AbstractClientBuilder<Component, Event2, Service.Config, Service.Callback> {

        public abstract Component create(Context context, Looper looper, Event2 settings, Object options,
                                         Service.Config callbacks, Service.Callback failureListener);

        @Override
        public final Component buildClient(Context context, Looper looper, Event2 settings, Object options,
                                           Service.Config callbacks, Service.Callback failureListener) {
            return create(context, looper, settings, options, callbacks, failureListener);
        }
    }
}
