package util;

import android.bluetooth.BluetoothDevice;

import autodetect.BandDevices;

/**
 * Checks of Bluetooth devices.
 */
public class DeviceChecks {

    /**
     * Whether the device is a band the app works with.
     */
    public static boolean isSupported(BluetoothDevice device) {
        return BandDevices.isSupported(device);
    }
}
