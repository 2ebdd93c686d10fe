package util;

import android.graphics.Color;

/**
 * Colors for the accent of notifications, which show on a light background.
 */
public class ColorUtils {

    /**
     * Light colors (more than half the luminance of white) don't show on the light background.
     */
    public static boolean isNotificationColor(int color) {
        return android.support.v4.graphics.ColorUtils.calculateLuminance(color) <= 0.5;
    }

    /**
     * The color darkened, so that it shows on the light background.
     */
    public static int toNotificationColor(int color) {
        return android.support.v4.graphics.ColorUtils.blendARGB(color, Color.BLACK, 0.4f);
    }
}
