/* Stand-in for the event-stream client's message listener, which the copied bridge.EventHandler extends (channel.MessageListener). */
package channel;

import java.util.UUID;

import bridge.Event;
import collect.HeaderMap;

/** Told the headers of a stream, then each message that arrives on it. */
public abstract class MessageListener {

    public abstract void onHeaders(HeaderMap<String, String> headers);

    public abstract void onMessage(Event event, UUID id, byte[] data);
}
