/*
 * Stand-in for Google Play services' task implementation as ResultPromise completes it: a Task
 * over a CompletableTask, whose listeners are given this task.
 */
package tasks;

import java.util.concurrent.Executor;

final class PromiseTask<TResult> extends Task<TResult> {
    private final CompletableTask<TResult> task = new CompletableTask<>();

    void setException(Exception e) {
        task.setExceptionInternal(e);
    }

    boolean trySetException(Exception e) {
        return task.trySetException(e);
    }

    void setResult(TResult result) {
        task.setResult(result);
    }

    boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, final OnCompleteListener<TResult> listener) {
        task.addOnCompleteListener(executor, completed -> listener.onComplete(this));
        return this;
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }
}
