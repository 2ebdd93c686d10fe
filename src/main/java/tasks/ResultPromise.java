package tasks;

/**
 * Producer side of a task: only this object completes it, while getTask hands out the same task as
 * a Task.
 */
public class ResultPromise<TResult> {
    private final PromiseTask<TResult> task = new PromiseTask<>();

    /** Sets the exception. */
    public void setException(Exception e) {
        task.setException(e);
    }

    /**
     * Sets the exception.
     *
     * @return {@code true} if successfully set the exception, {@code false} if the Task has already been completed.
     */
    public boolean trySetException(Exception e) {
        return task.trySetException(e);
    }

    /** The task view. */
    public Task<TResult> getTask() {
        return task;
    }

    /** Sets the result. */
    public void setResult(TResult result) {
        task.setResult(result);
    }

    /**
     * Sets the result.
     *
     * @return {@code true} if successfully set the result, {@code false} if the Task has already been completed.
     */
    public boolean trySetResult(TResult result) {
        // Returns false when the task was already completed.
        return task.trySetResult(result);
    }
}
