/* Stand-in for Google Play services' Task under the name ResultPromise and ExecutorListener use: tasks.Task. */
package tasks;

public abstract class TaskView<TResult> extends Task<TResult> {
}
