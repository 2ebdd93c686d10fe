/*
 * Stand-in for Google Play services' PendingResult (com.google.android.gms.common.api), which is
 * not served for a JVM: the result of a call, waited for with await.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R> {

    /** Blocks until the result is there or the time is up. */
    public abstract R await(long time, TimeUnit units);
}
