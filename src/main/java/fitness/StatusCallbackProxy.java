/*
 * Status-callback proxy that fixes the interface descriptor passed to BaseProxy and adds no
 * methods.
 */
package fitness;

import android.os.IBinder;

public final class StatusCallbackProxy extends BaseProxy implements ResultCallback {
    StatusCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IStatusCallback");
    }
}
