/* Stand-in for the event library's event handler, which the copied handler.ByteArrayEventHandler implements (event.EventHandler). */
package event;

/** Told of each event. */
public interface EventHandler {

    void onEvent(Event event);
}
