package util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Helpers for the values the widget keeps as text.
 */
public class Prefs {

    /**
     * Whether the text holds a value: a number. A placeholder such as the app's acronym is not one.
     */
    public static boolean isSet(String value) {
        return value != null && value.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * The number times the factor, with at most the given decimals and no trailing zeros: "5000"
     * by 0.001 is "5", by 0.000621371192 with 1 decimal "3.1".
     */
    public static String convert(String value, double factor, int decimals) {
        return new BigDecimal(value).multiply(BigDecimal.valueOf(factor))
                .setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
