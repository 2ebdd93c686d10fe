/* Stand-in for Google Play services' OnCompleteListener under the name ExecutorListener uses: tasks.OnCompleteListener. */
package tasks;

public interface ResultListener<TResult> extends OnCompleteListener<TResult> {
}
