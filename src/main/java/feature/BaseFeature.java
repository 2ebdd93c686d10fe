package feature;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

import band.BandNotification;

/**
 * A feature that alerts on the band. Its settings (how the alert looks on the band, and the color
 * of its phone notification) are kept as JSON in the app's settings.
 */
public abstract class BaseFeature {
    public static final int DEFAULT_MODE = 0;

    /*
     * How a band with a screen vibrates the alert, which also picks the rows its vibration page
     * shows (settings.AlertDialogBuilder): the icon, the number, the text, or a custom pattern.
     */
    public static final int MODE_OFF = DEFAULT_MODE;
    public static final int MODE_TEXT = 1;
    public static final int MODE_ICON = 2;
    public static final int MODE_SMART = 3;

    protected int color;
    protected boolean vibrate;
    protected int mode;
    protected boolean showValue;
    protected int vibrationCount;
    protected int vibrationRepeat;
    protected int vibrationDuration;
    protected int vibrationPause;
    protected boolean muted;
    protected boolean repeat;
    protected boolean persistent;
    protected Boolean overrideVibrate;
    protected Boolean overrideFlash;
    protected Boolean overrideText;
    protected Boolean overrideIcon;
    protected int level;
    protected int delay;
    protected int icon;
    protected int flashColor;
    protected int flashCount;
    protected int flashDuration;
    protected String title;
    protected String text;
    protected int textColor;
    /** The custom vibration pattern ("VC(count, length, delay)" and "DHR(..)" items); null for none. */
    protected String vibrationPattern;

    public int getColor() {
        return color;
    }

    /**
     * The band's alert type, which picks the icon the band shows: the feature's level (1, a plain
     * message, by default).
     */
    public int getIconType() {
        return level;
    }

    public String getName() {
        return title;
    }

    /**
     * How the alert looks on the band.
     */
    public Device getDevice() {
        return new Device()
                .configure(vibrate, delay < 0, mode, icon, flashColor, flashCount, flashDuration, title, text,
                        textColor, getIconType(), vibrationCount, vibrationRepeat, vibrationDuration, vibrationPause);
    }

    /**
     * The values put in the alert's title and text in place of "$" and their key, e.g. "$name".
     */
    public HashMap<String, String> getParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", getName());
        return params;
    }

    public boolean isSupported(Context context) {
        return true;
    }

    public boolean isAvailable(Context context) {
        return isSupported(context);
    }

    /**
     * @return the feature's own settings screen (its alert's vibration page), null when it has none
     */
    public SettingsPage createSettingsPage() {
        return new ui.AlertDialogBuilder(this);
    }

    /**
     * Vibrates the band as the alert does.
     */
    public void vibrate(Context context) {
        new BandNotification().vibrate(vibrationCount, vibrationDuration, vibrationPause).send(context);
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public int getVibrationRepeat() {
        return vibrationRepeat;
    }

    public void setVibrationRepeat(int vibrationRepeat) {
        this.vibrationRepeat = vibrationRepeat;
    }

    public int getVibrationCount() {
        return vibrationCount;
    }

    public void setVibrationCount(int vibrationCount) {
        this.vibrationCount = vibrationCount;
    }

    public int getVibrationDuration() {
        return vibrationDuration;
    }

    public void setVibrationDuration(int vibrationDuration) {
        this.vibrationDuration = vibrationDuration;
    }

    public int getVibrationPause() {
        return vibrationPause;
    }

    public void setVibrationPause(int vibrationPause) {
        this.vibrationPause = vibrationPause;
    }

    public int getNumberMode() {
        return mode;
    }

    public void setNumberMode(int mode) {
        this.mode = mode;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public String getVibrationPattern() {
        return vibrationPattern;
    }

    public void setVibrationPattern(String vibrationPattern) {
        this.vibrationPattern = vibrationPattern;
    }

    /**
     * Sends the alert to the band, through the manager service.
     */
    public void showNotification(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(getDevice().setVibrationPattern(vibrationPattern)
                .toIntent(getParams(context)));
    }
}
