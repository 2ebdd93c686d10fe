package bluetooth;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cz.fendezo.mibandtools.service.BandProtocol;
import cz.fendezo.mibandtools.service.CommandFactory;

/**
 * The GATT services that hold the band's characteristics: the standard ones where the Bluetooth
 * SIG assigns them, the band's own service for the rest.
 */
public class GattUuids {
    private static final UUID SERVICE_BAND = BandProtocol.uuid(0xfee0);
    private static final Map<UUID, UUID> SERVICES = new HashMap<>();

    static {
        SERVICES.put(BandProtocol.DEVICE_NAME, BandProtocol.uuid(0x1800));
        SERVICES.put(CommandFactory.CHARACTERISTIC_TIME, BandProtocol.uuid(0x1805));
        SERVICES.put(BandProtocol.HEART_RATE, BandProtocol.uuid(0x180d));
        SERVICES.put(CommandFactory.CHARACTERISTIC_NOTIFICATION, BandProtocol.uuid(0x1811));
    }

    public static UUID serviceUuidFor(UUID characteristic) {
        UUID service = SERVICES.get(characteristic);
        return service != null ? service : SERVICE_BAND;
    }
}
