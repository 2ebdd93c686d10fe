/* Stand-in for Google Play services' TaskCompletionSource under the name and member names ResourceIndex uses: tasks.ResultPromise; attrs is its task. */
package async;

import java.util.concurrent.Executor;

import tasks.OnCompleteListener;
import tasks.ResultPromise;
import tasks.Task;

/**
 * Completes its task through load or reject; attrs wraps that task anew on each call and hands
 * listeners the wrapper.
 */
public class Completion<TResult> extends ResultPromise<TResult> {

    /** The task this completes. */
    public Pending<TResult> attrs() {
        final Task<TResult> task = getTask();
        return new Pending<TResult>() {
            @Override
            public Exception getException() {
                return task.getException();
            }

            @Override
            public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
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
        };
    }

    public void load(TResult result) {
        setResult(result);
    }

    public void reject(Exception e) {
        setException(e);
    }
}
