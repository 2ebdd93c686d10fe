package core;

import cz.fendezo.mibandtools.service.BandDevice;

import settings.AppSettings;

/**
 * What the app works with right now: the band, once one is set up.
 */
public class AppState {
    private static AppState instance;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    /**
     * The band at the address in the settings; null while none is set up.
     */
    public BandDevice getCurrent() {
        return AppSettings.getInstance().isEnabled() ? BandDevice.getInstance() : null;
    }
}
