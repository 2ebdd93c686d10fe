package cz.fendezo.mibandtools.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets into a number field only what keeps its value within min and max.
 */
public class NumberRangeFilter implements InputFilter {
    private final int min;
    private final int max;

    public NumberRangeFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        try {
            int value = Integer.parseInt(result);
            return value >= min && value <= max ? null : "";
        } catch (NumberFormatException e) {
            // an emptied field is left to the dialog
            return result.isEmpty() ? null : "";
        }
    }
}
