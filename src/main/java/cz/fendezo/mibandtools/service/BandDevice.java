package cz.fendezo.mibandtools.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.widgetapp.MiBandToolsWidget;
import device.DeviceInfo;
import feature.BatteryWarning;
import feature.HeartRateMonitor;
import plugin.NotificationIntents;
import scheduling.IdleAlert;
import settings.AppSettings;

/**
 * What the app knows of the band: its kind, pairing and font state (kept in the preferences) and
 * whether it is connected right now.
 */
public class BandDevice {
    private static BandDevice instance;

    private boolean connected;
    private boolean connecting;

    public static synchronized BandDevice getInstance() {
        if (instance == null) {
            instance = new BandDevice();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(MiBandToolsApplication.getAppContext());
    }

    public void save() {
        preferences().edit().commit();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean isReady() {
        return connected;
    }

    public String getName() {
        return DeviceInfo.load(MiBandToolsApplication.getAppContext()).getName();
    }

    public int getId() {
        return preferences().getInt("band_product_id", 0);
    }

    public void setProductId(int productId) {
        preferences().edit().putInt("band_product_id", productId).apply();
    }

    /**
     * Bands of the second generation on take typed packets, pairing with a key and fonts; the
     * first generation takes packets in chunks; others only plain writes.
     */
    public boolean isSupported() {
        return ProductCatalog.getGeneration(getId()) >= 2;
    }

    public boolean isLegacy() {
        return ProductCatalog.getGeneration(getId()) == 1;
    }

    /**
     * The band with a touch screen: it takes gestures, shows an alert's text and icon, repeats the
     * alert's vibration and vibrates it in the modes that go with them (icon, number, text, custom
     * pattern); its help texts are the "white" ones.
     */
    public boolean isGestureDevice() {
        return ProductCatalog.isGestureDevice(getId());
    }

    public boolean hasMusicButton() {
        return ProductCatalog.hasMusicButton(getId());
    }

    /**
     * Whether the band vibrates as the app sets it (count, length, delay): all but the first
     * generation, which vibrates its own way and flashes its lights.
     */
    public boolean hasVibration() {
        return !isLegacy();
    }

    public boolean isAuthSupported() {
        return isSupported();
    }

    public boolean isFontSupported() {
        return isSupported();
    }

    public boolean isBonded() {
        return getAuthKey() != null;
    }

    public void requestPair(String key) {
        preferences().edit().putString("band_auth_key", key).apply();
    }

    public String getAuthKey() {
        return preferences().getString("band_auth_key", null);
    }

    /**
     * The user's profile as the band stores it: user id (4 bytes), gender, age, height in cm,
     * weight in kg.
     */
    public byte[] getUserInfo() {
        SharedPreferences preferences = preferences();
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(preferences.getString("user_alias", "").hashCode())
                .put((byte) preferences.getInt("user_gender", 0))
                .put((byte) preferences.getInt("user_age", 30))
                .put((byte) preferences.getInt("user_height", 175))
                .put((byte) preferences.getInt("user_weight", 70)).array();
    }

    public boolean isConfigured() {
        return preferences().getBoolean("band_configured", false);
    }

    /**
     * Whether the band holds the user's profile as this app has it; if so the band counts as
     * configured.
     */
    public boolean isMatching(byte[] userInfo) {
        boolean matching = Arrays.equals(userInfo, getUserInfo());
        if (matching) {
            preferences().edit().putBoolean("band_configured", true).apply();
        }
        return matching;
    }

    public boolean isHeartRateEnabled() {
        return AppSettings.getInstance().hasHeartRate() && AppSettings.getInstance().getHeartRateSettings().isEnabled();
    }

    public void setFontVersion(int fontVersion) {
        preferences().edit().putInt("band_font_version", fontVersion).apply();
    }

    public void setFontType(int fontType) {
        preferences().edit().putInt("band_font_type", fontType).apply();
    }

    public int getFontIndex() {
        return preferences().getInt("band_font_index", 0);
    }

    public void setFontIndex(int fontIndex) {
        preferences().edit().putInt("band_font_index", fontIndex).apply();
    }

    /**
     * A font upload is under way while the index counts one.
     */
    public boolean isFontBusy() {
        return getFontIndex() > 0;
    }

    public BatteryWarning getBattery() {
        return AppSettings.getInstance().getBatteryWarning();
    }

    public IdleAlert getIdleAlert() {
        return AppSettings.getInstance().getIdleAlert();
    }

    /**
     * Each heart-rate reading is checked twice, and the lower one kept.
     */
    public boolean isDoubleCheckEnabled() {
        return preferences().getBoolean("heart_rate_double_check", false);
    }

    /**
     * Readings belong to the request that asked for them: late ones are dropped.
     */
    public boolean isBound() {
        return preferences().getBoolean("heart_rate_bound_to_request", false);
    }

    /**
     * A continuous measurement keeps the band sending readings.
     */
    public boolean isHeartRateContinuous() {
        return isHeartRateEnabled() && AppSettings.getInstance().getHeartRateSettings().isContinuous();
    }

    /**
     * Shows the reading on the widget and hands it to the heart-rate alerts whose limit it passes:
     * the high one (red) at or above its limit, the low one (green) below it. Double-checked readings
     * (confirmed) and single ones are handled alike.
     */
    public void publishHeartRate(Context context, int heartRate, boolean confirmed) {
        MiBandToolsWidget.updateWidgetsWith(context, null, null, null, null, String.valueOf(heartRate));
        if (AppSettings.getInstance().getNotifications().isHeartRateEnabled()) {
            NotificationIntents.requestQuery(context, "%heart_rate", String.valueOf(heartRate));
        }
        for (HeartRateMonitor monitor : AppSettings.getInstance().getHeartRateMonitors()) {
            boolean low = monitor.getColor() == Color.GREEN;
            boolean pastLimit = low ? heartRate < monitor.getThresholdLimit() : heartRate >= monitor.getThresholdLimit();
            if (pastLimit) {
                monitor.onHeartRateReceived(context, true, heartRate);
            }
        }
    }
}
