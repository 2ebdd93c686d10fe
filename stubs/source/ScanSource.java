/* Stand-in for the stream library's observable source that the copied scan sessions read (source.ScanSource). */
package source;

/**
 * Something a stream of T values can be read from.
 */
public interface ScanSource<T> {
}
