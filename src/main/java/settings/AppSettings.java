package settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import model.WatchFace;
import util.ToastUtils;

import feature.BatteryWarning;
import feature.HeartRateMonitor;

import profiles.ButtonProfiles;

import scheduling.Alarm;
import scheduling.HeartRateMeasurement;
import scheduling.IdleAlert;

/**
 * The app's settings, kept in the default shared preferences. Each setter writes through; save()
 * flushes what was written to disk.
 */
public class AppSettings {

    public class HeartRateSettings {
        public boolean isEnabled() {
            return preferences().getBoolean("heart_rate_enabled", false);
        }

        public void setEnabled(boolean enabled) {
            preferences().edit().putBoolean("heart_rate_enabled", enabled).apply();
        }

        public boolean isContinuous() {
            return preferences().getBoolean("heart_rate_continuous", false);
        }

        public void setContinuous(boolean continuous) {
            preferences().edit().putBoolean("heart_rate_continuous", continuous).apply();
        }

        /**
         * Sets continuous measuring and asks the band to measure: continuously (started, or
         * stopped when not start) or once.
         */
        public void startMonitoring(Context context, boolean continuous, boolean start) {
            setContinuous(continuous);
            // at once, so that the service reads the heart-rate settings as they are now
            LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent("read").putExtra("heart_rate", true)
                    .putExtra("continuous", continuous).putExtra("close", !start));
        }
    }

    /**
     * Which of the band's events go to Tasker and Locale plug-ins (while plug-in integration is
     * on), as the plug-in's event editor chose them.
     */
    public class PluginEvents {
        public boolean isGestureEventEnabled() {
            return preferences().getBoolean("plugin_event_button", false);
        }

        public void setGestureEventEnabled(boolean enabled) {
            preferences().edit().putBoolean("plugin_event_button", enabled).apply();
        }

        public boolean isHeartRateEnabled() {
            return preferences().getBoolean("plugin_event_heart_rate", false);
        }

        public void setHeartRateEnabled(boolean enabled) {
            preferences().edit().putBoolean("plugin_event_heart_rate", enabled).apply();
        }

        public boolean isChargingStateEnabled() {
            return preferences().getBoolean("plugin_event_charging_state", false);
        }

        public void setChargingStateEnabled(boolean enabled) {
            preferences().edit().putBoolean("plugin_event_charging_state", enabled).apply();
        }
    }

    private static AppSettings instance;

    private final PluginEvents pluginEvents = new PluginEvents();

    public PluginEvents getNotifications() {
        return pluginEvents;
    }

    private final HeartRateSettings heartRateSettings = new HeartRateSettings();

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(MiBandToolsApplication.getAppContext());
    }

    /**
     * Also writes back the features handed out from these preferences, with what their callers
     * changed in them.
     */
    public synchronized void save() {
        SharedPreferences.Editor editor = preferences().edit();
        if (batteryWarning != null && featuresContext == MiBandToolsApplication.getAppContext()) {
            Gson gson = new Gson();
            editor.putString("battery_warning", gson.toJson(batteryWarning));
            editor.putString("heart_rate_monitor_high", gson.toJson(heartRateMonitors.get(0)));
            editor.putString("heart_rate_monitor_low", gson.toJson(heartRateMonitors.get(1)));
        }
        if (buttonProfiles != null && buttonProfilesContext == MiBandToolsApplication.getAppContext()) {
            editor.putString("button_profiles", new Gson().toJson(buttonProfiles));
        }
        editor.commit();
    }

    /**
     * The band's Bluetooth address; empty until a band is set up.
     */
    public String getBandAddress() {
        return preferences().getString("band_address", "");
    }

    public void setBandAddress(String address) {
        preferences().edit().putString("band_address", address).apply();
    }

    /**
     * Whether the app has a band to work with: one has been set up.
     */
    public boolean isEnabled() {
        return !getBandAddress().isEmpty();
    }

    /**
     * Whether the band set up stays when another band is found.
     */
    public boolean isDeviceLocked() {
        return preferences().getBoolean("band_locked", false);
    }

    /**
     * The addresses of the devices that autodetect passes over.
     */
    public Set<String> getIgnoredDevices() {
        return preferences().getStringSet("ignored_devices", new HashSet<>());
    }

    /**
     * When the app last checked for the band with Bluetooth off (ms); 0 for none.
     */
    public long getLastCheckTime() {
        return preferences().getLong("bluetooth_check_time", 0L);
    }

    public void setLastCheckTime(long time) {
        preferences().edit().putLong("bluetooth_check_time", time).apply();
    }

    /**
     * Whether the user rated the app from the changelog.
     */
    public boolean isAppRated() {
        return preferences().getBoolean("app_rated", false);
    }

    public void setAppRated(boolean rated) {
        preferences().edit().putBoolean("app_rated", rated).apply();
    }

    /**
     * The name of the chosen colour theme (see theme.ThemeColors).
     */
    public String getThemeName() {
        return preferences().getString("theme", "default");
    }

    public void setTheme(String name) {
        preferences().edit().putString("theme", name).apply();
    }

    /**
     * The chosen language code, or null to follow the phone.
     */
    public String getLanguage() {
        return preferences().getString("language", null);
    }

    public void setLanguage(String code) {
        preferences().edit().putString("language", code).apply();
    }

    /**
     * The ids of the favourite watch faces.
     */
    public Set<String> getFavorites() {
        return new HashSet<>(preferences().getStringSet("favorites", new HashSet<>()));
    }

    public void addFavorite(String id) {
        Set<String> favorites = getFavorites();
        favorites.add(id);
        preferences().edit().putStringSet("favorites", favorites).apply();
    }

    public boolean isFavorite(String id) {
        return getFavorites().contains(id);
    }

    /**
     * Whether an installed watch face becomes a favourite.
     */
    public boolean isAutomaticFavorites() {
        return preferences().getBoolean("automatic_favorites", true);
    }

    public void setAutomaticFavorites(boolean automatic) {
        preferences().edit().putBoolean("automatic_favorites", automatic).apply();
    }

    /**
     * Whether the watch-face lists show only the favourites.
     */
    public boolean isFilterFavorites() {
        return preferences().getBoolean("filter_favorites", false);
    }

    public void setFilterFavorites(boolean filter) {
        preferences().edit().putBoolean("filter_favorites", filter).apply();
    }

    /**
     * The watch faces' order: 0 automatic, 1 popularity, 2 author, 3 latest.
     */
    public int getSortOrder() {
        return preferences().getInt("sort_order", 0);
    }

    public void setSortOrder(int order) {
        preferences().edit().putInt("sort_order", order).apply();
    }

    /**
     * How many watch faces the random list shows.
     */
    public int getRandomCount() {
        return preferences().getInt("random_count", 20);
    }

    public void setRandomCount(int count) {
        preferences().edit().putInt("random_count", count).apply();
    }

    /**
     * The watch-face site's address: its catalogue, pages, images and files are under it.
     */
    public String getSiteUrl() {
        return preferences().getString("watchface_site_url", "http://watchfaces.example");
    }

    /**
     * Loads the site's catalogue into Realm in the background; the lists follow Realm.
     */
    public void refresh() {
        WatchFace.getApi().catalogue()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(watchFaces -> {
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(transaction -> transaction.insertOrUpdate(watchFaces));
                    }
                }, error -> ToastUtils.show(MiBandToolsApplication.getAppContext(), R.string.no_internet_connection_or_timeout, true));
    }

    /**
     * The filters chosen in the watch-face filter dialog (keys looked for in a watch face's tags).
     */
    public List<String> getWatchFaceFilters() {
        return readList("watchface_filters");
    }

    public void setWatchFaceFilters(List<String> filters) {
        preferences().edit().putString("watchface_filters", new Gson().toJson(filters)).apply();
    }

    /**
     * The languages chosen in the filter dialog (null stands for the multilingual watch faces);
     * empty for all.
     */
    public List<String> getWatchFaceLanguages() {
        return readList("watchface_languages");
    }

    public void setWatchFaceLanguages(List<String> languages) {
        preferences().edit().putString("watchface_languages", new Gson().toJson(languages)).apply();
    }

    private List<String> readList(String key) {
        String json = preferences().getString(key, null);
        return json == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class)));
    }

    /**
     * The languages the filter dialog checks when none are chosen: the app's language.
     */
    public List<String> getLanguages() {
        return Collections.singletonList(getLanguage() != null ? getLanguage() : Locale.getDefault().getLanguage());
    }

    /**
     * Non-zero: the filter dialog lists the multilingual entry first and the languages by name.
     */
    public int getLanguageSort() {
        return preferences().getInt("watchface_language_sort", 1);
    }

    /**
     * Whether presses of the band's button run the button's actions.
     */
    public boolean isButtonEnabled() {
        return preferences().getBoolean("button_enabled", true);
    }

    public boolean isForegroundEnabled() {
        return preferences().getBoolean("status_bar_enabled", true);
    }

    public String getEncryptionKey() {
        return preferences().getString("encryption_key", null);
    }

    public boolean isVibrationToggleCycling() {
        return preferences().getBoolean("vibration_toggle_cycling", false);
    }

    public boolean isVibrationsOff() {
        return preferences().getBoolean("vibrations_off", false);
    }

    public void setVibrationsOff(boolean off) {
        preferences().edit().putBoolean("vibrations_off", off).apply();
    }

    public boolean isVibrationsQuiet() {
        return preferences().getBoolean("vibrations_quiet", false);
    }

    public void setVibrationsQuiet(boolean quiet) {
        preferences().edit().putBoolean("vibrations_quiet", quiet).apply();
    }

    public boolean isLightsOff() {
        return preferences().getBoolean("lights_off", false);
    }

    public void setLightsOff(boolean off) {
        preferences().edit().putBoolean("lights_off", off).apply();
    }

    public boolean isHeartRateToggleCycling() {
        return preferences().getBoolean("status_bar_three_state_heart_rate", false);
    }

    public HeartRateSettings getHeartRateSettings() {
        return heartRateSettings;
    }

    public boolean topPriority() {
        return preferences().getBoolean("top_priority_active", false);
    }

    public boolean isDarkTheme() {
        return preferences().getBoolean("status_bar_invert_colors", false);
    }

    public boolean hasLight() {
        return preferences().getBoolean("band_has_light", true);
    }

    public boolean showsLight() {
        return preferences().getBoolean("band_shows_light", true);
    }

    public boolean hasHeartRate() {
        return preferences().getBoolean("band_has_heart_rate", true);
    }

    public boolean isGoogleFitEnabled() {
        return preferences().getBoolean("google_fit_enabled", false);
    }

    public void setGoogleFitEnabled(boolean enabled) {
        preferences().edit().putBoolean("google_fit_enabled", enabled).apply();
    }

    /*
     * The features are kept as JSON. The ones handed out stay in memory, so that save() writes
     * back what their callers changed; they are read again when the app's context changes.
     */
    private Context featuresContext;
    private BatteryWarning batteryWarning;
    private List<HeartRateMonitor> heartRateMonitors;

    private void loadFeatures() {
        Context context = MiBandToolsApplication.getAppContext();
        if (batteryWarning == null || featuresContext != context) {
            batteryWarning = readFeature("battery_warning", BatteryWarning.class, new BatteryWarning());
            heartRateMonitors = Arrays.asList(
                    readFeature("heart_rate_monitor_high", HeartRateMonitor.class, new HeartRateMonitor(Color.RED)),
                    readFeature("heart_rate_monitor_low", HeartRateMonitor.class, new HeartRateMonitor(Color.GREEN)));
            featuresContext = context;
        }
    }

    private <T> T readFeature(String key, Class<T> type, T defaultValue) {
        String json = preferences().getString(key, null);
        return json == null ? defaultValue : new Gson().fromJson(json, type);
    }

    public synchronized BatteryWarning getBatteryWarning() {
        loadFeatures();
        return batteryWarning;
    }

    /**
     * The high heart-rate alert (red), then the low one (green).
     */
    public synchronized List<HeartRateMonitor> getHeartRateMonitors() {
        loadFeatures();
        return heartRateMonitors;
    }

    private Context buttonProfilesContext;
    private ButtonProfiles buttonProfiles;

    /**
     * The button profiles, kept as JSON like the features: save() writes back what was changed.
     */
    public synchronized ButtonProfiles getButtonProfiles() {
        Context context = MiBandToolsApplication.getAppContext();
        if (buttonProfiles == null || buttonProfilesContext != context) {
            buttonProfiles = readFeature("button_profiles", ButtonProfiles.class, new ButtonProfiles());
            buttonProfilesContext = context;
        }
        return buttonProfiles;
    }

    /**
     * How long the band's button presses are counted as one event (ms).
     */
    public int getCountingInterval() {
        return preferences().getInt("counting_interval", 700);
    }

    public void setCountingInterval(int interval) {
        preferences().edit().putInt("counting_interval", interval).apply();
    }

    /**
     * Whether the band vibrates when its button runs an action.
     */
    public boolean getHapticFeedback() {
        return preferences().getBoolean("haptic_feedback", true);
    }

    public void setHapticFeedback(boolean enabled) {
        preferences().edit().putBoolean("haptic_feedback", enabled).apply();
    }

    /**
     * Whether the phone says which action the button runs.
     */
    public boolean getActionFeedback() {
        return preferences().getBoolean("action_feedback", false);
    }

    public void setActionFeedback(boolean enabled) {
        preferences().edit().putBoolean("action_feedback", enabled).apply();
    }

    /**
     * Whether the band's events go to Tasker and Locale plug-ins.
     */
    public boolean getPluginIntegration() {
        return preferences().getBoolean("plugin_integration", false);
    }

    public void setPluginIntegration(boolean enabled) {
        preferences().edit().putBoolean("plugin_integration", enabled).apply();
    }

    /**
     * Whether a single press runs an action too.
     */
    public boolean getSinglePresses() {
        return preferences().getBoolean("single_presses", false);
    }

    public void setSinglePresses(boolean enabled) {
        preferences().edit().putBoolean("single_presses", enabled).apply();
    }

    /**
     * Whether the band is on its charger.
     */
    public void setCharging(boolean charging) {
        preferences().edit().putBoolean("band_charging", charging).apply();
    }

    public boolean isFontEnabled() {
        return preferences().getBoolean("font_enabled", false);
    }

    public boolean isFontWritten() {
        return preferences().getBoolean("font_written", false);
    }

    /**
     * Whether Sleep as Android tracks sleep with the band now.
     */
    public boolean isSleepTracking() {
        return preferences().getBoolean("sleep_as_android_tracking", false);
    }

    public void setSleepTracking(boolean tracking) {
        preferences().edit().putBoolean("sleep_as_android_tracking", tracking).apply();
    }

    /**
     * When the band's data was last synced (ms).
     */
    public void setLastSyncTime(long time) {
        preferences().edit().putLong("last_sync_time", time).apply();
    }

    /**
     * The nap's length in minutes.
     */
    public int getNapDuration() {
        return preferences().getInt("nap_duration", 20);
    }

    public void setNapDuration(int minutes) {
        preferences().edit().putInt("nap_duration", minutes).apply();
    }

    /**
     * Whether a nap runs now (set until it ends, is cancelled or snoozed).
     */
    public boolean isNapActive() {
        return preferences().getBoolean("nap_active", false);
    }

    public void setNapActive(boolean active) {
        preferences().edit().putBoolean("nap_active", active).apply();
    }

    /**
     * The alarms, in the order of the band's slots (kept as JSON); null while none was ever
     * saved. The alarms handed out are copies: an alarm's setters write it back.
     */
    public synchronized List<Alarm> getAlarmQueue() {
        String json = preferences().getString("alarms", null);
        return json == null ? null : new ArrayList<>(Arrays.asList(new Gson().fromJson(json, Alarm[].class)));
    }

    /**
     * @return null when no alarm has the id
     */
    public Alarm getAlarm(String id) {
        List<Alarm> queue = getAlarmQueue();
        if (queue != null && id != null) {
            for (Alarm alarm : queue) {
                if (id.equals(alarm.getId())) {
                    return alarm;
                }
            }
        }
        return null;
    }

    /**
     * Writes the alarm in place of the one with its id, or adds it at the end of the queue.
     */
    public synchronized void saveAlarm(Alarm alarm) {
        List<Alarm> queue = getAlarmQueue();
        if (queue == null) {
            queue = new ArrayList<>();
        }
        int index = 0;
        while (index < queue.size() && !queue.get(index).getId().equals(alarm.getId())) {
            index++;
        }
        if (index < queue.size()) {
            queue.set(index, alarm);
        } else {
            queue.add(alarm);
        }
        preferences().edit().putString("alarms", new Gson().toJson(queue)).apply();
    }

    private final IdleAlert idleAlert = new IdleAlert();

    public IdleAlert getIdleAlert() {
        return idleAlert;
    }

    public boolean isIdleAlertEnabled() {
        return preferences().getBoolean("idle_alert_enabled", false);
    }

    /**
     * Minutes between the idle alert's checks.
     */
    public int getIdleAlertInterval() {
        return preferences().getInt("idle_alert_interval", 60);
    }

    /**
     * The band's step count at the idle alert's last check; -1 before the first.
     */
    public int getIdleAlertSteps() {
        return preferences().getInt("idle_alert_last_steps", -1);
    }

    public void setIdleAlertSteps(int steps) {
        preferences().edit().putInt("idle_alert_last_steps", steps).apply();
    }

    private final HeartRateMeasurement heartRate = new HeartRateMeasurement();

    /**
     * The periodic heart-rate measurement.
     */
    public HeartRateMeasurement getHeartRate() {
        return heartRate;
    }

    /**
     * Minutes between periodic heart-rate measurements.
     */
    public int getHeartRateInterval() {
        return preferences().getInt("heart_rate_interval", 30);
    }

    public void setHeartRateInterval(int minutes) {
        preferences().edit().putInt("heart_rate_interval", minutes).apply();
    }

    public void setForegroundEnabled(boolean enabled) {
        preferences().edit().putBoolean("status_bar_enabled", enabled).apply();
    }

    public void setDarkTheme(boolean dark) {
        preferences().edit().putBoolean("status_bar_invert_colors", dark).apply();
    }

    /**
     * Whether the user allows Top Priority Mode; topPriority() is whether the mode is on now.
     */
    public boolean isTopPriority() {
        return preferences().getBoolean("status_bar_top_priority", false);
    }

    public void setTopPriority(boolean allowed) {
        preferences().edit().putBoolean("status_bar_top_priority", allowed).apply();
    }

    public void setTopPriorityActive(boolean active) {
        preferences().edit().putBoolean("top_priority_active", active).apply();
    }

    public void setHeartRateToggleCycling(boolean cycling) {
        preferences().edit().putBoolean("status_bar_three_state_heart_rate", cycling).apply();
    }

    /**
     * Whether the full-screen heart-rate monitor shows the band's live steps.
     */
    public boolean isStepsEnabled() {
        return preferences().getBoolean("heart_rate_monitor_steps", false);
    }

    public void setStepsEnabled(boolean enabled) {
        preferences().edit().putBoolean("heart_rate_monitor_steps", enabled).apply();
    }
}
