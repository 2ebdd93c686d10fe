/*
 * Gives the home-screen widgets one shared store: their settings are kept as a JSON map from
 * widget id to settings under the "widgets" preference, alongside the step goal, connection state
 * and device info. The map is read lazily into memory. Get, save and delete change only that
 * in-memory copy until saveWidgets writes the whole map back.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.service.BandDevice;

import java.util.HashMap;
import java.util.Map;

import device.DeviceInfo;
import widget.WidgetSettings;

/**
 * What the home-screen widgets read: their settings (kept in the preferences as JSON, written by
 * saveWidgets), the daily step goal, and the band's state.
 */
public class BandApp {
    private static final BandApp instance = new BandApp();

    private Context loadedFrom;
    private Map<Integer, WidgetSettings> widgets;

    public static BandApp getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(MiBandToolsApplication.getAppContext());
    }

    /**
     * The widgets as last saved, read again when the app's context is a new one.
     */
    private synchronized Map<Integer, WidgetSettings> widgets() {
        // The map is reloaded when nothing is cached or the application context differs from the
        // one last read from, and any unsaved edits in the old map are then lost.
        if (widgets == null || loadedFrom != MiBandToolsApplication.getAppContext()) {
            loadedFrom = MiBandToolsApplication.getAppContext();
            // When the key is absent, the default "{}" parses to an empty map.
            widgets = new Gson().fromJson(preferences().getString("widgets", "{}"),
                    new TypeToken<HashMap<Integer, WidgetSettings>>() {}.getType());
        }
        return widgets;
    }

    public WidgetSettings getWidgetSettings(int appWidgetId) {
        return widgets().get(appWidgetId);
    }

    public void saveWidgetSettings(WidgetSettings settings) {
        widgets().put(settings.getAppWidgetId(), settings);
    }

    public void deleteWidgetSettings(int appWidgetId) {
        widgets().remove(appWidgetId);
    }

    public void saveWidgets() {
        // apply() writes in the background, and the map is serialised as it stands at this call.
        preferences().edit().putString("widgets", new Gson().toJson(widgets())).apply();
    }

    public int getGoal() {
        // The goal is 8000 steps when none has been stored.
        return preferences().getInt("goal", 8000);
    }

    public boolean isConnected() {
        return BandDevice.getInstance().isConnected();
    }

    public DeviceInfo getDeviceInfo() {
        return DeviceInfo.load(MiBandToolsApplication.getAppContext());
    }
}
