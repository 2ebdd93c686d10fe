/* Stand-in for Google Play services' base of the tasks a client's connection runs, as CallbackBatchTask names it: running it runs its tasks. */
package com.google.android.gms.common.api.internal;

abstract class TaskBase implements Runnable {

    final ClientHolder holder;

    TaskBase(ClientHolder holder) {
        this.holder = holder;
    }

    public abstract void runTasks();

    @Override
    public void run() {
        runTasks();
    }
}
