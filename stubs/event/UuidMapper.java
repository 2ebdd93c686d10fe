/* Stand-in for the event library's UUID mapping, which the copied service.ServiceDataEntry calls (event.UuidMapper). */
package event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Maps UUIDs to the UUIDs put for them; a UUID with none put maps to itself. */
public final class UuidMapper {
    private static final Map<UUID, UUID> mapped = new HashMap<>();

    private UuidMapper() {
    }

    public static void put(UUID uuid, UUID mappedUuid) {
        mapped.put(uuid, mappedUuid);
    }

    public static UUID map(UUID uuid) {
        UUID mappedUuid = mapped.get(uuid);
        return mappedUuid != null ? mappedUuid : uuid;
    }
}
