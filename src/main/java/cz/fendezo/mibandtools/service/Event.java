package cz.fendezo.mibandtools.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import settings.AppSettings;

/**
 * The session with the band: runs command batches over the link in order, and hands what the
 * band notifies to the callbacks listening to that characteristic.
 */
public class Event implements bluetooth.Event {
    /**
     * Runs with the session, between the commands of a batch.
     */
    public interface Handler {
        void onEvent(Event event);
    }

    public static final UUID ENCRYPTION_CHARACTERISTIC = CommandFactory.CHARACTERISTIC_ENCRYPTION;

    private final Context context;
    private final BandConnection connection;
    private final Map<UUID, List<Callback>> listeners = new HashMap<>();
    private BandEvents.EventData lastNotification;

    public Event(Context context) {
        this.context = context;
        this.connection = new BandConnection(context, AppSettings.getInstance().getBandAddress(),
                (characteristic, value) -> onCharacteristicChanged(characteristic, value));
    }

    /**
     * Live heart rate: switches the band's heart-rate notifications on and passes each reading on
     * as a local "heart_rate" broadcast.
     */
    public static void observe(Event event) {
        event.sendCommand(new BandProtocol.Request(true, BandProtocol.HEART_RATE, null, new Callback("heart_rate") {
            @Override
            public void onResult(ResultMap<String, String> result) {
                LocalBroadcastManager.getInstance(event.context).sendBroadcast(new Intent("heart_rate")
                        .putExtra("heart_rate", result.get("heart_rate")));
            }
        }));
    }

    public void start() {
        connection.connect();
        updateStatus();
    }

    /**
     * @param notify    tell the screens about the dropped link
     * @param reconnect connect again right away
     */
    public void stop(boolean notify, boolean reconnect) {
        connection.disconnect();
        if (notify) {
            updateStatus();
        }
        if (reconnect) {
            connection.connect();
        }
    }

    public Context getContext() {
        return context;
    }

    public BandConnection getConnection() {
        return connection;
    }

    /**
     * The band at the address in the settings; null while that is no Bluetooth address.
     */
    @Override
    public BluetoothDevice getDevice() {
        String address = AppSettings.getInstance().getBandAddress();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && BluetoothAdapter.checkBluetoothAddress(address) ? adapter.getRemoteDevice(address) : null;
    }

    @Override
    public int getConnectionState() {
        if (connection.isConnected()) {
            return BluetoothAdapter.STATE_CONNECTED;
        }
        return BandDevice.getInstance().isConnecting() ? BluetoothAdapter.STATE_CONNECTING : BluetoothAdapter.STATE_DISCONNECTED;
    }

    /**
     * The link reaches a characteristic by its UUID, whichever service holds it.
     */
    @Override
    public void writeCharacteristic(UUID service, UUID characteristic, byte[] value) {
        sendCommand(new WriteCommand(characteristic, value));
    }

    /**
     * Runs the batch's commands in order; one that fails doesn't stop the ones after it.
     */
    public synchronized void enqueue(CommandBatch batch) {
        if (!connection.isConnected()) {
            connection.connect();
        }
        for (Command command : batch.getCommands()) {
            try {
                command.execute(this);
            } catch (Throwable ignored) {
            }
        }
    }

    public void sendCommand(Command command) {
        enqueue(new CommandBatch(command));
    }

    /**
     * Sends a notification to the band and keeps it as the last one.
     */
    public void sendNotification(BandEvents.EventData eventData) {
        lastNotification = eventData;
        enqueue(eventData.toBatch());
    }

    public BandEvents.EventData getLastNotification() {
        return lastNotification;
    }

    void forgetLastNotification() {
        lastNotification = null;
    }

    public void updateStatus() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(connection.createStatusIntent());
    }

    /**
     * @param reconnect   connect when the link is down
     * @param immediately tell the screens about the link right away
     */
    public void checkConnection(boolean reconnect, boolean immediately) {
        if (reconnect && !connection.isConnected()) {
            connection.connect();
        }
        if (immediately) {
            updateStatus();
        }
    }

    public void refresh() {
        updateStatus();
    }

    synchronized void addListener(UUID characteristic, Callback callback) {
        List<Callback> callbacks = listeners.get(characteristic);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            listeners.put(characteristic, callbacks);
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    synchronized void removeListener(UUID characteristic, Callback callback) {
        List<Callback> callbacks = listeners.get(characteristic);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    private void onCharacteristicChanged(UUID characteristic, byte[] value) {
        List<Callback> callbacks;
        synchronized (this) {
            callbacks = listeners.containsKey(characteristic) ? new ArrayList<>(listeners.get(characteristic)) : new ArrayList<>();
        }
        for (Callback callback : callbacks) {
            try {
                callback.onPacket(this, characteristic, value);
            } catch (Throwable ignored) {
            }
        }
    }
}
