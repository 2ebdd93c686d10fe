package cz.fendezo.mibandtools.service;

import android.os.Build;

public class DeviceIdleHelper {

    /**
     * The phone's idle (doze) mode, and its broadcast, exist from Android 6.
     */
    public static boolean isIdleSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
