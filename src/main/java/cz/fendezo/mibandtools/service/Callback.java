package cz.fendezo.mibandtools.service;

import java.util.UUID;

/**
 * Receives what the band answers on a characteristic: the raw packet, and by default the values
 * decoded from it.
 */
public abstract class Callback {
    private final String name;

    public Callback() {
        this(null);
    }

    /**
     * @param name the key under which a packet of no known layout is passed on
     */
    public Callback(String name) {
        this.name = name;
    }

    public void onResult(ResultMap<String, String> result) {
    }

    public void onPacket(Event channel, UUID characteristic, byte[] data) {
        onResult(BandProtocol.decode(characteristic, data, name));
    }
}
