package cz.fendezo.mibandtools.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.UUID;

import fitnessband.FitnessBand;
import utils.BluetoothUtils;

/**
 * The link to the band at the address in the settings: reads, writes and notifications of its
 * characteristics.
 */
public class BandConnection {
    private static final int MAX_FAILED_CONNECTS = 3;

    private final Context context;
    private final String address;
    private final FitnessBand.Listener listener;
    private FitnessBand band;
    private int failedConnects;

    BandConnection(Context context, String address, FitnessBand.Listener listener) {
        this.context = context;
        this.address = address;
        this.listener = listener;
    }

    public boolean connect() {
        BandDevice.getInstance().setConnecting(true);
        band = FitnessBand.at(address);
        boolean connected = band != null && band.connect(listener);
        failedConnects = connected ? 0 : failedConnects + 1;
        BandDevice.getInstance().setConnecting(false);
        BandDevice.getInstance().setConnected(connected);
        return connected;
    }

    public void disconnect() {
        if (band != null) {
            band.disconnect();
        }
        BandDevice.getInstance().setConnected(false);
    }

    public boolean isConnected() {
        return band != null && band.isConnected();
    }

    public byte[] read(UUID characteristic) {
        return isConnected() ? band.read(characteristic) : null;
    }

    public boolean write(UUID characteristic, byte[] value) {
        if (!isConnected()) {
            return false;
        }
        band.write(characteristic, value);
        return true;
    }

    public void setNotification(UUID characteristic, boolean enable) {
        if (isConnected()) {
            band.setNotify(characteristic, enable);
        }
    }

    public void requestMtu(int mtu) {
        if (isConnected()) {
            band.requestMtu(mtu);
        }
    }

    /**
     * Sends the band the given time, connecting first when the link is down. Writes on this link
     * complete before they return, so the caller's timeout is never waited out.
     */
    public void send(long time, int timeoutMillis) {
        if (isConnected() || connect()) {
            write(CommandFactory.CHARACTERISTIC_TIME, CommandFactory.buildTime(time));
        }
    }

    /**
     * Tells the app's screens that the link changed, and why.
     */
    public void notifyWithReason(DisconnectReason reason) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(createStatusIntent().putExtra("reason", reason.name()));
    }

    /**
     * The link's state for the app's screens: "connected", and "status" 0 while Bluetooth is off,
     * 1 while connecting, 2 when connected, 3 when the band is not reached.
     */
    Intent createStatusIntent() {
        int status = !BluetoothUtils.isBluetoothEnabled(context) ? 0
                : BandDevice.getInstance().isConnecting() ? 1 : isConnected() ? 2 : 3;
        return new Intent("miband_status").putExtra("connected", isConnected()).putExtra("status", status);
    }

    /**
     * Drops the link, telling the screens, when it is still up.
     */
    public void disconnectAndNotify() {
        if (isConnected()) {
            disconnect();
            notifyWithReason(DisconnectReason.DEVICE_CHANGED);
        }
    }

    /**
     * Whether the last connect attempt ended without a link.
     */
    public boolean lastConnectFailed() {
        return failedConnects > 0;
    }

    /**
     * After too many failed attempts in a row, tells the screens that the band can't be reached.
     */
    public void notifyIfUnreachable(Context context, boolean failed, boolean notify) {
        if (failed && notify && failedConnects >= MAX_FAILED_CONNECTS) {
            notifyWithReason(DisconnectReason.UNREACHABLE);
        }
    }
}
