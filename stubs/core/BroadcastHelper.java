/* Stand-in for the stream library's observable that the copied stream classes extend (core.BroadcastHelper). */
package core;

/**
 * A source of values that hands each listener registered with it to {@link #onReceive}.
 */
public abstract class BroadcastHelper<T> {

    protected abstract void onReceive(Listener<? super T> listener);
}
