/* Stand-in for the stream library's scheduler that the copied scan sessions hold (bluetooth.SessionCallback). */
package bluetooth;

/**
 * Where a session's work runs.
 */
public interface SessionCallback {
}
