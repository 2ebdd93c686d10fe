package feature;

import android.content.Intent;

import java.util.Map;

/**
 * How a feature's alert looks on the band: vibration, flash, title and text, icon.
 */
public class Device {
    private boolean vibrate;
    private boolean noDelay;
    private int mode;
    private int icon;
    private int flashColor;
    private int flashCount;
    private int flashDuration;
    private String title;
    private String text;
    private int textColor;
    private int iconType;
    private int vibrationCount;
    private int vibrationRepeat;
    private int vibrationDuration;
    private int vibrationPause;
    private String vibrationPattern;

    public Device configure(boolean vibrate, boolean noDelay, int mode, int icon, int flashColor, int flashCount,
                            int flashDuration, String title, String text, int textColor, int iconType,
                            int vibrationCount, int vibrationRepeat, int vibrationDuration, int vibrationPause) {
        this.vibrate = vibrate;
        this.noDelay = noDelay;
        this.mode = mode;
        this.icon = icon;
        this.flashColor = flashColor;
        this.flashCount = flashCount;
        this.flashDuration = flashDuration;
        this.title = title;
        this.text = text;
        this.textColor = textColor;
        this.iconType = iconType;
        this.vibrationCount = vibrationCount;
        this.vibrationRepeat = vibrationRepeat;
        this.vibrationDuration = vibrationDuration;
        this.vibrationPause = vibrationPause;
        return this;
    }

    /**
     * The custom vibration pattern, which the alert carries in the custom-pattern mode.
     */
    public Device setVibrationPattern(String vibrationPattern) {
        this.vibrationPattern = vibrationPattern;
        return this;
    }

    /**
     * The "notify" intent the manager service sends on to the band: title and text with each
     * "$key" replaced by its value in params, the alert type, and the vibration (a count of 0 when
     * the alert doesn't vibrate), with the custom pattern in the custom-pattern mode.
     */
    public Intent toIntent(Map<String, String> params) {
        return new Intent("notify")
                .putExtra("title", fill(title, params))
                .putExtra("text", fill(text, params))
                .putExtra("type", iconType)
                .putExtra("vibration_count", vibrate ? vibrationCount : 0)
                .putExtra("vibration_length", vibrationDuration)
                .putExtra("vibration_delay", vibrationPause)
                .putExtra("vibration_pattern", mode == BaseFeature.MODE_SMART ? vibrationPattern : null);
    }

    private static String fill(String value, Map<String, String> params) {
        if (value == null) {
            return null;
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            value = value.replace("$" + param.getKey(), String.valueOf(param.getValue()));
        }
        return value;
    }
}
