/* Stand-in for the Tasks listener queue's entry as ExecutorListener implements it: told once its task completes. */
package tasks;

interface CompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
