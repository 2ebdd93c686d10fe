/*
 * Writes a fixed byte value to one characteristic through the event; the owning service is looked
 * up once at construction, so execute only forwards the stored ids and bytes.
 */
package action;

import java.util.UUID;

import bluetooth.Event;

public class BluetoothCharacteristicWriter implements
        Action {

    private UUID serviceUuid;
    private UUID characteristicUuid;
    private byte[] value;

    public BluetoothCharacteristicWriter(UUID characteristicUuid, byte[] value) {
        this.serviceUuid = bluetooth.GattUuids.serviceUuidFor(characteristicUuid);
        this.characteristicUuid = characteristicUuid;
        this.value = value;
    }

    @Override
    public void execute(Event event) {
        event.writeCharacteristic(serviceUuid, characteristicUuid, value);
    }

}
