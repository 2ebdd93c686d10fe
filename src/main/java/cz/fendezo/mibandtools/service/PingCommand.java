package cz.fendezo.mibandtools.service;

/**
 * Checks the link: the batch connects when it is down, and the band answers a read of its name.
 */
public class PingCommand extends Command {
    @Override
    void execute(Event event) {
        event.getConnection().read(BandProtocol.DEVICE_NAME);
    }
}
