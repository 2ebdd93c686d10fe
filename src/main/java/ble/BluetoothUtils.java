/*
 * An empty final class with no members, so it offers nothing to call.
 */
package ble;

public final class BluetoothUtils {
}
