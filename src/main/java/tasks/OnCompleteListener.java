/*
 * Public callback type passed, together with an executor, to Task.addOnCompleteListener.
 */
package tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
