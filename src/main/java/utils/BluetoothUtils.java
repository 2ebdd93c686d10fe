package utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import settings.AppSettings;

public class BluetoothUtils {

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Bluetooth is off while a band is set up that the app would reach with it.
     */
    public static boolean shouldEnableBluetooth(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && !adapter.isEnabled() && !TextUtils.isEmpty(AppSettings.getInstance().getBandAddress());
    }
}
