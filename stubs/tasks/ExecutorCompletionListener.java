/* Stand-in for the Tasks queue entry that CompletableTask adds: runs an OnCompleteListener on its executor. */
package tasks;

import java.util.concurrent.Executor;

final class ExecutorCompletionListener<TResult> implements CompletionListener<TResult> {
    private final Executor executor;
    private final OnCompleteListener<TResult> listener;

    ExecutorCompletionListener(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
