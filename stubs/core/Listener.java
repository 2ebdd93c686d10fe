/* Stand-in for the stream library's observer that the copied stream classes call (core.Listener). */
package core;

/**
 * Receives the values of a stream.
 */
public interface Listener<T> {

    void onValue(T value);
}
