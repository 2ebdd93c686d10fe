package cz.fendezo.mibandtools.service;

import java.util.Arrays;
import java.util.List;

public class Firmware {

    /**
     * An upload to the band: a start command with the size and kind, the data in frames of 20
     * bytes, then the commit command.
     */
    public static class FirmwareInfo extends CommandBatch {
        private static final int FRAME = 20;
        private final byte[] bytes;
        private final boolean heartRate;
        private boolean font;

        public FirmwareInfo(BandDevice device, byte[] bytes, boolean heartRate) {
            this.bytes = bytes;
            this.heartRate = heartRate;
        }

        public FirmwareInfo setFont(boolean font) {
            this.font = font;
            return this;
        }

        @Override
        public List<Command> getCommands() {
            List<Command> commands = super.getCommands();
            if (commands.isEmpty()) {
                int kind = (heartRate ? 1 : 0) | (font ? 2 : 0);
                commands.add(new WriteCommand(CommandFactory.CHARACTERISTIC_FIRMWARE, new byte[]{0x01,
                        (byte) bytes.length, (byte) (bytes.length >> 8), (byte) (bytes.length >> 16),
                        (byte) (bytes.length >> 24), (byte) kind}));
                for (int i = 0; i < bytes.length; i += FRAME) {
                    commands.add(new WriteCommand(CommandFactory.CHARACTERISTIC_FIRMWARE_DATA,
                            Arrays.copyOfRange(bytes, i, Math.min(i + FRAME, bytes.length))));
                }
                commands.add(new WriteCommand(CommandFactory.CHARACTERISTIC_FIRMWARE, new byte[]{0x03}));
            }
            return commands;
        }
    }
}
