package fitness;

import android.os.IBinder;

public final class GoogleFitGoalsApiProxy
        extends BaseProxy implements IGoogleFitGoalsApi {

    GoogleFitGoalsApiProxy(IBinder binder) {
        // The descriptor string names the remote interface for BaseProxy and has to match the
        // service side exactly.
        super(binder, "com.google.android.gms.fitness.internal.IGoogleFitGoalsApi");
    }
}
