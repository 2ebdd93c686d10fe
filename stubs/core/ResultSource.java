/* Stand-in for the stream library's observable source that the copied stream classes implement (core.ResultSource). */
package core;

/**
 * Something a stream of T values can be read from.
 */
public interface ResultSource<T> {
}
