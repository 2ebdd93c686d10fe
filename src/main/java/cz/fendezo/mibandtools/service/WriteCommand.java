package cz.fendezo.mibandtools.service;

import java.util.UUID;

/**
 * Writes the payload to the given characteristic.
 */
public class WriteCommand extends Command {
    public WriteCommand(UUID characteristic, byte[] payload) {
        super(characteristic, payload);
    }
}
