/*
 * Callback that receives a finished task; ListenerQueue calls it when draining.
 */
package tasks;

interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
