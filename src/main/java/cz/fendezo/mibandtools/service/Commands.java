package cz.fendezo.mibandtools.service;

public class Commands {

    /**
     * Clears the notifications on the band: all of them for the wildcard id "contact://**", with
     * forceClearLastMissed, or when the last notification has this id. With finishTaskInProgress
     * the last notification is forgotten too, so notify_last has nothing to send.
     */
    public static class LastMissedCommand extends Command {
        private final String id;
        private final boolean finishTaskInProgress;
        private final boolean forceClearLastMissed;

        public LastMissedCommand(String id, boolean finishTaskInProgress, boolean forceClearLastMissed) {
            this.id = id;
            this.finishTaskInProgress = finishTaskInProgress;
            this.forceClearLastMissed = forceClearLastMissed;
        }

        @Override
        void execute(Event event) {
            BandEvents.EventData last = event.getLastNotification();
            boolean matches = "contact://**".equals(id) || (last != null && id != null && id.equals(last.getId()));
            if (forceClearLastMissed || matches) {
                event.getConnection().write(CommandFactory.CHARACTERISTIC_NOTIFICATION, CommandFactory.buildClear(0));
            }
            if (finishTaskInProgress && matches) {
                event.forgetLastNotification();
            }
        }
    }
}
