package format;

import android.content.Context;

/**
 * A heart rate as a share of the highest a heart reaches, 220 beats per minute.
 */
public class HeartRateFormatter {
    private static final int MAX_HEART_RATE = 220;

    /**
     * The percent, rounded: 110 bpm is "50".
     */
    public static String format(Context context, int heartRate) {
        return String.valueOf(Math.round(heartRate * 100f / MAX_HEART_RATE));
    }
}
