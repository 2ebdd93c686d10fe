/*
 * Stand-in for Google Play services' BasePendingResult (com.google.android.gms.common.api.internal),
 * which is not served for a JVM: a pending result that is set once and handed to await.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BasePendingResult<R> extends PendingResult<R> {

    private final CountDownLatch ready = new CountDownLatch(1);
    private volatile R result;

    /** The result that stands for a call failed with that status. */
    protected abstract R createFailedResult(Status status);

    /** Sets the result; only the first one counts. */
    public final void setResult(R result) {
        synchronized (ready) {
            if (ready.getCount() == 0) return;
            this.result = result;
            ready.countDown();
        }
    }

    public final void setFailedResult(Status status) {
        setResult(createFailedResult(status));
    }

    public final boolean isReady() {
        return ready.getCount() == 0;
    }

    /** The result, or the failed result for a timeout when none came in time. */
    @Override
    public final R await(long time, TimeUnit units) {
        try {
            if (!ready.await(time, units)) {
                setFailedResult(new Status(CommonStatusCodes.TIMEOUT, "Timed out waiting for the result"));
            }
        } catch (InterruptedException e) {
            setFailedResult(new Status(CommonStatusCodes.INTERRUPTED, "Interrupted waiting for the result"));
        }
        return result;
    }
}
