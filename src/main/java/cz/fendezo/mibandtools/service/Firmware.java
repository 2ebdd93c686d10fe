package cz.fendezo.mibandtools.service;

import java.util.Arrays;
import java.util.List;

import cz.fendezo.amazfittools.R;

import handler.ProgressEventHandler;

public class Firmware {

    /**
     * Runs its handler when the commands before it have gone out.
     */
    private static class Progress extends Command {
        private final Event.Handler handler;

        Progress(int messageResId, int progress) {
            handler = new ProgressEventHandler(messageResId, progress);
        }

        @Override
        void execute(Event event) {
            handler.onEvent(event);
        }
    }

    /**
     * An upload to the band: a start command with the size and kind, the data in frames of 20
     * bytes, with the progress at each percent gained, then the commit command and the end of the
     * progress; a font's end also tells the device that no font upload is under way.
     */
    public static class FirmwareInfo extends CommandBatch {
        private static final int FRAME = 20;
        private final BandDevice device;
        private final byte[] bytes;
        private final boolean heartRate;
        private boolean font;

        public FirmwareInfo(BandDevice device, byte[] bytes, boolean heartRate) {
            this.device = device;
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
                int percent = 0;
                for (int i = 0; i < bytes.length; i += FRAME) {
                    int end = Math.min(i + FRAME, bytes.length);
                    commands.add(new WriteCommand(CommandFactory.CHARACTERISTIC_FIRMWARE_DATA,
                            Arrays.copyOfRange(bytes, i, end)));
                    if (end * 100L / bytes.length > percent) {
                        percent = (int) (end * 100L / bytes.length);
                        commands.add(new Progress(R.string.firmware_upload_progress, percent));
                    }
                }
                commands.add(new WriteCommand(CommandFactory.CHARACTERISTIC_FIRMWARE, new byte[]{0x03}));
                commands.add(new Progress(0, 0));
                if (font) {
                    commands.add(new Command() {
                        @Override
                        void execute(Event event) {
                            device.setFontIndex(0);
                        }
                    });
                }
            }
            return commands;
        }
    }
}
