package widget;

/**
 * How one home-screen widget looks and what it shows. Modes for the top and bottom text: 1 steps,
 * 2 battery, 3 heart rate, 4 heart rate in percent, 5 kilometres, 6 miles, 7 calories.
 */
public class WidgetSettings {
    private int appWidgetId;
    private int progressColor = 0xFF009688;
    private int innerColor = 0xFFFF9800;
    private int backgroundColor = 0xFF263238;
    private int textColor = 0xFFFFFFFF;
    private int brightness;
    private boolean rounded = true;
    private int topMode = 1;
    private int bottomMode = 2;
    private boolean showUnits = true;
    private boolean heartRateEnabled;

    public WidgetSettings(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public int getAppWidgetId() {
        return appWidgetId;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getInnerColor() {
        return innerColor;
    }

    public void setInnerColor(int innerColor) {
        this.innerColor = innerColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 0 to 100: how much of the round background shows through.
     */
    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public boolean isRounded() {
        return rounded;
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    public int getTopMode() {
        return topMode;
    }

    public void setTopMode(int topMode) {
        this.topMode = topMode;
    }

    public int getBottomMode() {
        return bottomMode;
    }

    public void setBottomMode(int bottomMode) {
        this.bottomMode = bottomMode;
    }

    public boolean showUnits() {
        return showUnits;
    }

    public void setShowUnits(boolean showUnits) {
        this.showUnits = showUnits;
    }

    /**
     * A tap on the widget also asks the band for a heart rate.
     */
    public boolean isHeartRateEnabled() {
        return heartRateEnabled;
    }

    public void setHeartRateEnabled(boolean heartRateEnabled) {
        this.heartRateEnabled = heartRateEnabled;
    }
}
