package cz.fendezo.mibandtools.service;

/**
 * Where the band's button presses and other band events go.
 */
public class BandButtonHandler {
    private static final BandButtonHandler controller = new BandButtonHandler();

    private final ButtonEventHandler eventHandler = new ButtonEventHandler();

    public static BandButtonHandler getButtonController() {
        return controller;
    }

    public ButtonEventHandler getNotificationHelper() {
        return eventHandler;
    }
}
