/* Stand-in for the event library's event of a type, which the copied listeners.EventIntentListener and app.CacheWarmer use (events.Event). */
package events;

import android.content.Context;

/** An event of a type, with the context it came from as its payload. */
public class Event {
    private final int type;
    private final Context payload;

    public Event(int type) {
        this(type, null);
    }

    public Event(int type, Context payload) {
        this.type = type;
        this.payload = payload;
    }

    public Context getPayload() {
        return payload;
    }
}
