/* Stand-in for Google Play services' Fit sensors service interface (com.google.android.gms.fitness.internal.IGoogleFitSensorsApi), which is not served for a JVM. */
package com.google.android.gms.fitness.internal;

import android.os.IInterface;

public interface IGoogleFitSensorsApi extends IInterface {
}
