/* Stand-in for the stream library's flowable that the copied stream operators extend (core.Stream). */
package core;

/**
 * A stream of T values.
 */
public abstract class Stream<T> {
}
