package bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * A session with a Bluetooth LE device: the device, the state of the link to it, and writes to its
 * characteristics.
 */
public interface Event {

    BluetoothDevice getDevice();

    /**
     * One of BluetoothAdapter's STATE_DISCONNECTED, STATE_CONNECTING and STATE_CONNECTED.
     */
    int getConnectionState();

    void writeCharacteristic(UUID service, UUID characteristic, byte[] value);
}
