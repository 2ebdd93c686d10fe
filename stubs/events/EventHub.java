/* Stand-in for Google Play services' event hub, as EventDispatcher names it: Handler, what handles its events. */
package events;

public final class EventHub {

    private EventHub() { }

    public interface Handler {
    }
}
