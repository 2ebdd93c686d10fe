/*
 * Client-side binder proxy for the fitness sensors interface, passing the binder and its interface
 * descriptor to BaseProxy.
 */
package fitness;

import android.os.IBinder;

import com.google.android.gms.fitness.internal.IGoogleFitSensorsApi;

public final class GoogleFitSensorsApiProxy extends BaseProxy implements IGoogleFitSensorsApi {
    GoogleFitSensorsApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitSensorsApi");
    }
}
