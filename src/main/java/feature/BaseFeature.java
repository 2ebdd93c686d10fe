package feature;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

/**
 * A feature that alerts on the band. Its settings (how the alert looks on the band, and the color
 * of its phone notification) are kept as JSON in the app's settings.
 */
public abstract class BaseFeature {
    public static final int DEFAULT_MODE = 0;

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
     * @return the feature's own settings screen, null when it has none
     */
    public SettingsPage createSettingsPage() {
        return null;
    }

    /**
     * Sends the alert to the band, through the manager service.
     */
    public void showNotification(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(getDevice().toIntent(getParams(context)));
    }
}
