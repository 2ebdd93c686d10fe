package sessions;

import android.os.IBinder;

import fitness.BaseProxy;

/** Binder proxy bound to the fitness sessions service interface descriptor. */
public final class SessionsApiProxy extends BaseProxy implements SessionsInterface {
    SessionsApiProxy(IBinder iBinder) {
        // Callers supply only the binder; every instance uses this one fixed descriptor.
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitSessionsApi");
    }
}
