package cz.fendezo.mibandtools.service;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * When the phone's screen goes off, what the user may have missed goes to the band: the last
 * notification is sent again (when the setting is on).
 */
public class ScreenOffActions {
    private static boolean running;

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("screen_off_notify_last", false);
    }

    public static boolean isRunning(Context context) {
        return running;
    }

    public static void start(Context context) {
        running = true;
        try {
            MiBandManagerService.forwardStartCommand(new Intent("notify_last"));
        } finally {
            running = false;
        }
    }
}
