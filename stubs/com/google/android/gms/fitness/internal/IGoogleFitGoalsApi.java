/* Stand-in for Google Play services' Fit goals service interface (com.google.android.gms.fitness.internal.IGoogleFitGoalsApi), which is not served for a JVM. */
package com.google.android.gms.fitness.internal;

import android.os.IInterface;

public interface IGoogleFitGoalsApi extends IInterface {
}
