/* Stand-in for the Tasks runnable that ExecutorListener posts: calls the listener, if still set, with the task. */
package tasks;

final class CompletionRunnable<TResult> implements Runnable {
    private final ExecutorListener<TResult> owner;
    private final Task<TResult> task;

    CompletionRunnable(ExecutorListener<TResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onComplete(task);
            }
        }
    }
}
