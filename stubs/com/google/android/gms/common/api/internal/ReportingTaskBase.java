/* Stand-in for Google Play services' base of a task that reports to a callback, as ServiceBindingTask names it. */
package com.google.android.gms.common.api.internal;

import callback.ResultCallback;

abstract class ReportingTaskBase implements Runnable {

    final ResultCallback callback;

    ReportingTaskBase(ResultCallback callback) {
        this.callback = callback;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
