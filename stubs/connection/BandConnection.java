/* Stand-in for the BLE library's connection, which the copied handler.ByteArrayEventHandler checks (connection.BandConnection). */
package connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/** The device connected to and its GATT channel; none until they are set. */
public final class BandConnection {
    public static BluetoothDevice device;
    public static BluetoothGatt channel;

    private BandConnection() {
    }
}
