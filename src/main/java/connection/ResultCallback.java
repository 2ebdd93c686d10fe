/*
 * Single-method callback that receives a result of type R.
 */
package connection;

public interface ResultCallback<R> {
    void onResult(R result);
}
