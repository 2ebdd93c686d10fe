package cz.fendezo.mibandtools.service;

/**
 * Listens to the band's events (on its control point) for the length of a session and hands them
 * to the subscribed callback of BandEvents.
 */
public class EventDispatcher {
    private static Event session;
    private static Callback listener;

    public static void start(Event event) {
        session = event;
        listener = BandEvents.createListener();
        event.sendCommand(new BandProtocol.Request(true, CommandFactory.CHARACTERISTIC_CONTROL, null, listener));
    }

    public static void stop() {
        if (session != null) {
            session.removeListener(CommandFactory.CHARACTERISTIC_CONTROL, listener);
        }
        session = null;
        listener = null;
    }
}
