/* Stand-in for Google Play services' Fit recording service interface (com.google.android.gms.fitness.internal.IGoogleFitRecordingApi), which is not served for a JVM. */
package com.google.android.gms.fitness.internal;

import android.os.IInterface;

public interface IGoogleFitRecordingApi extends IInterface {
}
