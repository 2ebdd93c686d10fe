/*
 * Passes a task's completion to an OnCompleteListener by running a CompletionRunnable on the given
 * executor, and skips that dispatch once the listener field has been cleared to null under lock.
 */
package tasks;

import java.util.concurrent.Executor;

final class ExecutorListener<TResult>
        implements CompleteListener<TResult> {
    final Object lock = new Object();

    private final Executor executor;

    // Guarded by lock.
    OnCompleteListener<TResult> listener;

    public ExecutorListener(Executor executor, OnCompleteListener<TResult> onComplete) {
        this.executor = executor;
        this.listener = onComplete;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        // Called after leaving the synchronized block, so the lock is not held while the executor
        // accepts the work.
        executor.execute(new CompletionRunnable(this, task));
    }
}
