package cz.fendezo.mibandtools.widget;

import android.content.Context;

import settings.AppSettings;

/**
 * What a tap on the full-screen monitor's value does.
 */
public class HeartRateController {

    /**
     * Continuous measuring goes on: the band starts it again (the shown reading is not needed).
     */
    public static void setContinuous(Context context, int heartRate) {
        AppSettings.getInstance().getHeartRateSettings().startMonitoring(context, true, true);
    }
}
