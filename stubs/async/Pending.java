/* Stand-in for Google Play services' Task under the name ResourceIndex uses: tasks.Task. */
package async;

import tasks.Task;

public abstract class Pending<TResult> extends Task<TResult> {
}
