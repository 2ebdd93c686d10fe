package util;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The plug-in editor's options and minutes.
 */
public class Utils {

    public static CharSequence[] getStrings(Context context, int... resIds) {
        CharSequence[] strings = new CharSequence[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            strings[i] = context.getString(resIds[i]);
        }
        return strings;
    }

    /**
     * Whether the value is the option of the string resource.
     */
    public static boolean isValid(Context context, CharSequence value, int resId) {
        return value != null && context.getString(resId).contentEquals(value);
    }

    /**
     * Minutes as typed in: "30", "2.5", "0.25".
     */
    public static String formatMinutes(double minutes) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(minutes);
    }

    /**
     * @return NaN for what is no number
     */
    public static double parseMinutes(String minutes) {
        try {
            return Double.parseDouble(minutes.trim().replace(',', '.'));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
