/* Stand-in for the event-stream client's source, which the copied bridge.EventHandler reports to (bridge.EventSource). */
package bridge;

/** A stream of events and the client it reports to. */
public class EventSource {
    final Client client;

    public EventSource(Client client) {
        this.client = client;
    }

    /** The client of an event stream: its connection state and its subscriptions. */
    public interface Client {
        void updateState(boolean connected, boolean retry);

        void refreshSubscriptions();
    }
}
