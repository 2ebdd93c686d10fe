/*
 * Wraps a task so the thread running it first sets its own Android scheduling priority, then runs
 * the task on that same thread.
 */
package executors;

import android.os.Process;

final class PriorityRunnable implements Runnable {

    private final Runnable runnable;
    private final int priority;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
