/*
 * Turns the default Bluetooth adapter on or off for an event, skipping unsupported devices or when
 * app settings are disabled. Enabling blocks the calling thread, polling once a second until the
 * event reports a connection, and getTimeoutMillis gives callers a matching 45-second bound only
 * when an enable is pending.
 */
package action;

import android.bluetooth.BluetoothAdapter;

import util.DeviceChecks;

import settings.AppSettings;

import bluetooth.Event;

public class BluetoothToggler implements Action {

    private boolean shouldEnable;

    public BluetoothToggler(boolean shouldEnable) {
        this.shouldEnable = shouldEnable;
    }

    /**
     * Nonzero only in the case where execute will block, so this value must stay in step with the
     * poll loop's 45 one-second attempts.
     */
    public long getTimeoutMillis() {
        if (shouldEnable && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return 45 * 1000;
        }
        return 0;
    }

    @Override
    public void execute(final Event event) {
        if (event == null || event.getDevice() == null || !DeviceChecks.isSupported(event.getDevice())) {
            return;
        }
        if (!AppSettings.getInstance().isEnabled()) {
            return;
        }


        if (shouldEnable && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothAdapter.getDefaultAdapter().enable();
        } else if (!shouldEnable && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothAdapter.getDefaultAdapter().disable();
            return;
        } else {
            // The adapter is already in the requested state, so there is nothing to change or wait
            // for.
            return;
        }


        // Wait up to 45 seconds for the device to report a connection.
        for (int attempt = 0; attempt < 45; attempt++) {
            // An interrupt ends the wait and stays set for the caller.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
                return;
            }

            if (event.getConnectionState()
                    == BluetoothAdapter.STATE_CONNECTED) {
                return;
            }
        }
    }
}
