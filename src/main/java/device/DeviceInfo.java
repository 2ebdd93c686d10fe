package device;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.fendezo.mibandtools.service.BandProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * What the band told about itself (name, firmware, protocol, user profile, link parameters...),
 * kept in the preferences as JSON.
 */
public class DeviceInfo {
    private final Map<String, String> values;

    private DeviceInfo(Map<String, String> values) {
        this.values = values;
    }

    /**
     * A device found by a scan: its name, address, the SDK name it reported, its state and signal
     * strength.
     */
    public DeviceInfo(String name, String address, String sdkName, int state, int rssi) {
        this(new HashMap<String, String>());
        values.put("device_name", name);
        values.put("address", address);
        values.put("sdk_name", sdkName);
        values.put("state", String.valueOf(state));
        values.put("rssi", String.valueOf(rssi));
    }

    public static DeviceInfo load(Context context) {
        Map<String, String> values = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("device_info", "{}"), new TypeToken<HashMap<String, String>>() {}.getType());
        return new DeviceInfo(values);
    }

    /**
     * Keeps the values, added to the ones kept before with merge, or instead of them.
     */
    public static void saveDeviceInfo(Context context, Map<String, String> info, boolean merge) {
        Map<String, String> values = merge ? load(context).values : new HashMap<>();
        values.putAll(info);
        if (values.containsKey("protocol") && values.get("protocol").matches("\\d+")) {
            BandProtocol.protocolVersion = Integer.parseInt(values.get("protocol"));
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("device_info", new Gson().toJson(values)).apply();
    }

    /**
     * The band's name as it reported it, or null.
     */
    public String getName() {
        return values.get("device_name");
    }

    /**
     * The heart rate the band last reported with its info, 0 when none.
     */
    public int getHeartRate() {
        String heartRate = values.get("heart_rate");
        return heartRate != null && heartRate.matches("\\d+") ? Integer.parseInt(heartRate) : 0;
    }
}
