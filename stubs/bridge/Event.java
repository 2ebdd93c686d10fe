/* Stand-in for the event-stream client's event, which the copied bridge.EventHandler is handed (bridge.Event). */
package bridge;

/** An event of a stream. */
public class Event {
}
