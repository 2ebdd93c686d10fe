/* Stand-in for the BLE library's connection state, which the copied ble.BleSession holds (core.ConnectionState). */
package core;

/** Where a connection is: at its start or at its end. */
public enum ConnectionState {
    START,
    END
}
