/* Stand-in for the event library's sink, which the copied handler classes implement (handler.EventSink). */
package handler;

import event.Event;

/** Sends events to a communication channel. */
public interface EventSink {

    void send(Event event);
}
