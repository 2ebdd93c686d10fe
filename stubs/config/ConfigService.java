/* Stand-in for Google Play services' Fit config service interface (com.google.android.gms.fitness.internal.IGoogleFitConfigApi), which is not served for a JVM. */
package config;

import android.os.IInterface;

public interface ConfigService extends IInterface {
}
