/* Stand-in for the event library's configuration, which the copied handler.EventHandler reads (handler.Config). */
package handler;

/** The event library's configuration. */
public final class Config {

    private Config() {
    }

    /** The two channels events are sent on; none until they are set. */
    public static final class EventSink {
        public static handler.EventSink primary;
        public static handler.EventSink secondary;

        private EventSink() {
        }
    }
}
