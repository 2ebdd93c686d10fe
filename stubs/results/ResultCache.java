/* Stand-in for Google Play services' TaskCompletionSource under the name ClientState uses: tasks.ResultPromise. */
package results;

import tasks.ResultPromise;

public class ResultCache<TResult> extends ResultPromise<TResult> {
}
