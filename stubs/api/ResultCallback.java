/* Stand-in for Google Play services' ResultCallback under the name BaseFragment uses: connection.ResultCallback, for a Result. */
package api;

public interface ResultCallback<R extends Result> extends connection.ResultCallback<R> {
}
