package autodetect;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.service.MiBandManagerService;

public class AutodetectDialogs {
    private Context context;

    /**
     * Takes a discovered device as the band when it is a supported one and differs from the stored address.
     * @return true if the device was taken as the new band
     */
    public static boolean onDeviceDiscovered(Context context, BluetoothDevice device) {
        boolean found = false;
        if (context != null && device != null
                && !IgnoredDevices.contains(device.getAddress())) {
            // A locked device is never replaced, even by a supported one.
            if (Settings.getInstance().isDeviceLocked()) {
                return false;
            }
            if (BandDevices.isSupported(device)
                    && !device.getAddress().equalsIgnoreCase(Settings.getInstance().getDeviceAddress())) {
                Settings.getInstance().setDeviceAddress(device.getAddress());
                BandDevices.register(device);
                Settings.getInstance().save();
                found = true;
                SystemState.showMessage(context, R.string.miband_found, true);
                LocalBroadcasts.getInstance(context)
                        .send(new Intent("miband_status").putExtra("status", 4));
            }
        }
        return found;
    }

    private void scheduleCheckIfConnecting() {
        ConnectionState state = this.connectionState;
        if (state == ConnectionState.CONNECTING || state == ConnectionState.CONNECTING_BGT) {
            // Checks again in 10 seconds (10000 ms) while still connecting.
            scheduleConnectionCheck(context, 10000L);
        }
    }

    private void releaseServicesIfConnecting() {
        ConnectionState state = this.connectionState;
        if (state == ConnectionState.CONNECTING || state == ConnectionState.CONNECTING_BGT) {
            MiBandManagerService.releaseServices();
        }
    }

    private void stopScanIfUnlocked() {
        if (!Settings.getInstance().isDeviceLocked()) {
            DeviceScanner.stop();
        }
    }

    /**
     * Decides whether a check may run now, limited to one per interval; the stored check time is reset otherwise.
     * @return true if the check time was updated and a check may run
     */
    private boolean shouldCheckNow(Context context) {
        if (!SystemState.isBluetoothEnabled(context)) {
            // Five minutes (300000 ms) while not interactive, one hour (3600000 ms) while
            // interactive.
            int interval = !SystemState.isInteractive(context) ? 300000 : 3600000;
            // A stored time of 0 means no check is recorded, so the check runs at once; Math.abs
            // treats a stored time ahead of the clock like one behind it.
            if (Settings.getInstance().getLastCheckTime() != 0L
                    && Math.abs(System.currentTimeMillis() - Settings.getInstance().getLastCheckTime()) <= interval) {
                if (SystemState.isInteractive(context)) {
                    SystemState.promptBluetooth(context);
                }
                return false;
            }
            Settings.getInstance().setLastCheckTime(System.currentTimeMillis());
            Settings.getInstance().save();
            return true;
        }
        // With Bluetooth on this always returns false; clearing the time lets the next
        // Bluetooth-off call check without waiting.
        if (!SystemState.isInteractive(context)) {
            // Reset the stored check time
            Settings.getInstance().setLastCheckTime(0L);
            Settings.getInstance().save();
        }
        return false;
    }
}
