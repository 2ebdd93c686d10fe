/* Stand-in for Google Play services' Task under the name ResourceIndex uses: tasks.TaskView. */
package async;

import tasks.TaskView;

public abstract class Pending<TResult> extends TaskView<TResult> {
}
