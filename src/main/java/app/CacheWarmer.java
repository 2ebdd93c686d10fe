/*
 * Runnable that, when run, builds an events.Event with the constant 4 and hands it to the host's
 * dispatcher.
 */
package app;

final class CacheWarmer
        implements Runnable {
    private final EventHost host;

    CacheWarmer(EventHost source) {
        host = source;
    }

    @Override
    public final void run() {
        host.dispatcher.dispatch(new events.Event(4));
    }
}
