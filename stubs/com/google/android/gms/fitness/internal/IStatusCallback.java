/* Stand-in for Google Play services' Fit status callback (com.google.android.gms.fitness.internal.IStatusCallback), which is not served for a JVM: told the status a call ended with. */
package com.google.android.gms.fitness.internal;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface IStatusCallback extends IInterface {
    void onResult(Status status);
}
