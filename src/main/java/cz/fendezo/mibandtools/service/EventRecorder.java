package cz.fendezo.mibandtools.service;

/**
 * Sets the band's clock at the start of each session, so what the band records carries the
 * phone's time.
 */
public class EventRecorder {

    public static void start(Event event) {
        event.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_TIME, CommandFactory.buildCurrentTime()));
    }

    /**
     * Nothing runs between sessions.
     */
    public static void stop() {
    }
}
