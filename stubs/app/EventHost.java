/* Stand-in for Google Play services' host of lifecycle events, as CacheWarmer names it: its dispatcher, which hands out events. */
package app;

final class EventHost {

    final Dispatcher dispatcher;

    EventHost(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    interface Dispatcher {
        void dispatch(events.Event event);
    }
}
