/* Stand-in for the stream library's single-value stream that the copied stream operators extend (core.Emitter). */
package core;

/**
 * A stream that emits at most one T value.
 */
public abstract class Emitter<T> {
}
