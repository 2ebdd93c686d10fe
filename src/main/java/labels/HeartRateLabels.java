package labels;

import android.content.Context;

import cz.fendezo.amazfittools.R;

/**
 * Texts shown for heart-rate readings.
 */
public class HeartRateLabels {

    /**
     * The reading with its unit, e.g. "72 bpm".
     */
    public static String getLabel(Context context, int heartRate) {
        return heartRate + " " + context.getString(R.string.widget_bpm);
    }
}
