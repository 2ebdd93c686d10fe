/*
 * Binder proxy for the recording interface, handing BaseProxy the binder and a descriptor string
 * matching the service side.
 */
package fitness;

import android.os.IBinder;

import com.google.android.gms.fitness.internal.IGoogleFitRecordingApi;

public final class GoogleFitRecordingApiProxy
        extends BaseProxy implements IGoogleFitRecordingApi {

    GoogleFitRecordingApiProxy(IBinder binder) {
        super(binder, "com.google.android.gms.fitness.internal.IGoogleFitRecordingApi");
    }
}
