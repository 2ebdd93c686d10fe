package autodetect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import cz.fendezo.mibandtools.service.MiBandManagerService;

import java.util.List;

public class AutodetectDialogs {

    private Context mContext;

    /**
     * Called from timer 45 seconds after the search started.
     * If the search is still running, it is reset, later if it was started only recently.
     */
    private void checkSearchState() {
        if (mConnectionState == ConnectionState.SEARCHING || mConnectionState == ConnectionState.SEARCHING_BGT) {
            // Reached at 45 s; a reset deferred by 15 s lands at 60 s, still before the 95 s
            // timeout.
            if (isRecentlyStarted(mContext, 10000L)) {
                // started only recently, give it 15 more seconds
                new Handler().postDelayed(() -> resetSearch(), 15000L);
            } else {
                resetSearch();
            }
        }
    }

    /**
     * Called from timer 95 seconds after the search started.
     * If the search is still running, it ends with the not found result.
     */
    private void onSearchTimeout() {
        // The timers are posted without keeping a handle, so this state check is what stops a
        // finished or reset search from ending as not found.
        if (mConnectionState == ConnectionState.SEARCHING || mConnectionState == ConnectionState.SEARCHING_BGT) {
            // the band has not been found
            resetSearch();
            highHeartRateNotification(ConnectionState.DONE_NOT_FOUND);
        }
    }

    /**
     * Looks for a band among the connected Bluetooth devices unless a band is already connected,
     * then resets the search and schedules its checks.
     */
    private void startSearch() {
        if (mContext != null && !DeviceSettings.getInstance().isBandConnected()) {
            BluetoothDevice notAddedDevice = null;
            try {
                BluetoothManager btManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
                if (btManager != null) {
                    List<BluetoothDevice> btDevices = btManager.getConnectedDevices(BluetoothProfile.GATT);
                    if (btDevices != null) {
                        for (BluetoothDevice device : btDevices) {
                            boolean isMiBand = DeviceSettings.getInstance().isMiBand(device);
                            if (isMiBand) {
                                // Only the last matching band in the list is kept.
                                notAddedDevice = device;
                            } else if (detectRemovedBracelet(mContext, device)) {
                                // try again after 5 seconds
                                new Handler().postDelayed(() -> connectBracelet(), 5000L);
                                // Returning here skips resetSearch and the 45 s and 95 s checks,
                                // so no search timers run on this path.
                                return;
                            }
                        }
                    }
                    if (notAddedDevice != null) {
                        // The matched band is checked only after the whole list is scanned, so a
                        // non-band device that passes detectRemovedBracelet takes precedence.
                        if (detectRemovedBracelet(mContext, notAddedDevice)) {
                            // try again after 5 seconds
                            new Handler().postDelayed(() -> retryConnection(), 5000L);
                            return;
                        }
                    }
                }
            } catch (Throwable t) {}
        }

        // Reached when a band is already connected, the context is null, no device triggered a
        // retry, or the lookup threw.
        resetSearch();
        // check the search state after 45 seconds, end the search at the latest after 95 seconds
        new Handler().postDelayed(() -> checkSearchState(), 45000L);
        new Handler().postDelayed(() -> onSearchTimeout(), 95000L);
    }

    /**
     * Releases the services if a connection is still in progress.
     */
    private void releaseServicesOnConnectTimeout() {
        if (mConnectionState == ConnectionState.CONNECTING || mConnectionState == ConnectionState.CONNECTING_BGT) {
            MiBandManagerService.releaseServices();
        }
    }

    private void releaseServicesIfConnecting() {
        if (mConnectionState == ConnectionState.CONNECTING || mConnectionState == ConnectionState.CONNECTING_BGT) {
            MiBandManagerService.releaseServices();
        }
    }

    /**
     * Broadcasts a Mi Band status request.
     */
    private void sendStatusRequest(DialogInterface dialogInterface) {
        BroadcastHelper broadcastHelper = BroadcastHelper.getInstance(mContext);
        broadcastHelper.sendBroadcast(new Intent("miband_status_request"));
    }
}
