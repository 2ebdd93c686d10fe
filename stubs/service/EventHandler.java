/* Stand-in for the event library's event filler, which the copied service.ServiceDataEntry implements (service.EventHandler). */
package service;

import event.Event;

/** Puts its values into an event. */
public interface EventHandler {

    void applyTo(Event event);
}
