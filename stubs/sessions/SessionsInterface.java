/* Stand-in for Google Play services' Fit sessions service interface (com.google.android.gms.fitness.internal.IGoogleFitSessionsApi), which is not served for a JVM. */
package sessions;

import android.os.IInterface;

public interface SessionsInterface extends IInterface {
}
