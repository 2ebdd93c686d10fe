package cz.fendezo.mibandtools.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * Follows the phone's Bluetooth for the band's session: when Bluetooth goes off the band is gone;
 * when it comes back the band counts as changed, and while the band stays unreachable the link is
 * set up again, after the first config's delay and then at the second's.
 */
public class ServiceHandler {
    private final Context context;
    private final HandlerConfig first;
    private final HandlerConfig later;
    private final ActiveDeviceSet.Callback callback;
    private final Handler handler = new Handler();
    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            if (!BandDevice.getInstance().isConnected()) {
                callback.onDeviceRemoved(BandDevice.getInstance().getId());
                handler.postDelayed(this, later.getDelayMillis());
            }
        }
    };
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            handler.removeCallbacks(retry);
            if (state == BluetoothAdapter.STATE_ON) {
                callback.onDeviceChanged(BandDevice.getInstance().getId(), true);
                handler.postDelayed(retry, first.getDelayMillis());
            } else if (state == BluetoothAdapter.STATE_OFF) {
                callback.onDeviceRemoved(BandDevice.getInstance().getId());
            }
        }
    };

    public ServiceHandler(Context context, HandlerConfig first, HandlerConfig later, ActiveDeviceSet.Callback callback) {
        this.context = context;
        this.first = first;
        this.later = later;
        this.callback = callback;
    }

    public void start() {
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void stop() {
        handler.removeCallbacks(retry);
        context.unregisterReceiver(receiver);
    }
}
