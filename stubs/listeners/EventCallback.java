/* Stand-in for the event library's callback, which the copied listeners.EventIntentListener implements (listeners.EventCallback). */
package listeners;

import events.Event;

/** Told of each event. */
public interface EventCallback {

    void onEvent(Event event);
}
