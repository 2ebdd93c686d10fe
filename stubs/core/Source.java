/* Stand-in for the stream library's single-value source that the copied stream operators read (core.Source). */
package core;

/**
 * Something a T value can be read from.
 */
public interface Source<T> {
}
