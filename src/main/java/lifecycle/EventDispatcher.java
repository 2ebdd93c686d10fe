/*
 * Extends the event hub's handler with a call that dispatches an event type to a listener, flagged
 * by whether it runs on the main thread.
 */
package lifecycle;

import events.EventHub;
import events.EventType;

public interface EventDispatcher extends EventHub.Handler {
    void dispatch(ListenerRegistry.Listener listener, EventType<?> eventType, boolean isMainThread);
}
