package cz.fendezo.mibandtools.service;

import java.util.UUID;

/**
 * Reads a characteristic once and hands the answer to the callback.
 */
public class ReadRequest extends Command {
    private final Callback callback;

    public ReadRequest(UUID characteristic, Callback callback) {
        super(characteristic, null);
        this.callback = callback;
    }

    @Override
    void execute(Event event) {
        byte[] data = event.getConnection().read(characteristic);
        if (data != null) {
            callback.onPacket(event, characteristic, data);
        }
    }
}
