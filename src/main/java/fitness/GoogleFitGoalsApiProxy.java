package fitness;

import android.os.IBinder;

import com.google.android.gms.fitness.internal.IGoogleFitGoalsApi;

public final class GoogleFitGoalsApiProxy
        extends BaseProxy implements IGoogleFitGoalsApi {

    GoogleFitGoalsApiProxy(IBinder binder) {
        // The descriptor string names the remote interface for BaseProxy and has to match the
        // service side exactly.
        super(binder, "com.google.android.gms.fitness.internal.IGoogleFitGoalsApi");
    }
}
