/*
 * Base lifecycle callback whose connected and suspended hooks throw AbstractMethodError unless a
 * subclass overrides them; its constructor passes null to LifecycleCallback.
 */
package connection;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import com.google.android.gms.common.ConnectionResult;

public class AbstractClientCallbacks extends LifecycleCallback {
    protected AbstractClientCallbacks() {
        super(null);
    }

    protected void onConnected() {
        throw new AbstractMethodError();
    }

    protected void onConnectionSuspended(ConnectionResult cause, int code) {
        throw new AbstractMethodError();
    }
}
