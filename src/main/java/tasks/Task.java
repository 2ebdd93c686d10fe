/*
 * Abstract task contract: subclasses report completion, success and exception, and accept
 * listeners registered together with an executor.
 */
package tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(Executor executor,
                                                              OnCompleteListener<TResult> listener);

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
