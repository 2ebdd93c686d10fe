package autodetect;

import android.bluetooth.BluetoothDevice;

import java.util.Collections;
import java.util.regex.Pattern;

import cz.fendezo.mibandtools.MiBandToolsApplication;

import device.DeviceInfo;

/**
 * Which Bluetooth devices are bands: the ones with a band's name.
 */
public final class BandDevices {
    private static final Pattern NAMES = Pattern.compile("(?i)MI(1\\w?|\\s*Band.*)?|Amazfit.*");

    public static boolean isSupported(BluetoothDevice device) {
        String name = device.getName();
        return name != null && NAMES.matcher(name.trim()).matches();
    }

    /**
     * Takes the device as the app's band: what was kept of the band before goes, its name is kept.
     */
    static void register(BluetoothDevice device) {
        DeviceInfo.saveDeviceInfo(MiBandToolsApplication.getAppContext(),
                Collections.singletonMap("device_name", device.getName()), false);
    }
}
