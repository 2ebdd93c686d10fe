package cz.fendezo.mibandtools.service;

import java.util.UUID;

public class GattCommands {

    /**
     * Asks for a larger packet size on the link.
     */
    public static class MtuCommand extends Command {
        private final int mtu;

        public MtuCommand(int mtu) {
            this.mtu = mtu;
        }

        @Override
        void execute(Event event) {
            event.getConnection().requestMtu(mtu);
        }
    }

    /**
     * Asks the band for its font (version and type come back as a notification to the callback),
     * or with request false stops listening for the answer.
     */
    public static class FontCommand extends Command {
        private final boolean request;
        private final Callback callback;

        public FontCommand(boolean request, UUID characteristic, byte[] payload, Callback callback) {
            super(characteristic, payload);
            this.request = request;
            this.callback = callback;
        }

        @Override
        void execute(Event event) {
            if (!request) {
                event.removeListener(characteristic, callback);
                return;
            }
            event.addListener(characteristic, callback);
            event.getConnection().setNotification(characteristic, true);
            event.getConnection().write(characteristic, payload);
        }
    }
}
