/* Stand-in for the stream library's consumer under the name bluetooth.Consumer: the copied functional.Consumer. */
package bluetooth;

/**
 * A consumer of values.
 */
public interface Consumer<T> extends functional.Consumer<T> {
}
