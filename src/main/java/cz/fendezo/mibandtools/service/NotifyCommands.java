/*
 * Sends the band's last notification again by running that notification's batch of commands inside
 * this one command.
 */
package cz.fendezo.mibandtools.service;

public class NotifyCommands {

    /**
     * Sends the band the last notification again.
     */
    public static class Last extends Command {
        @Override
        void execute(Event event) throws InterruptedException {
            BandEvents.EventData last = event.getLastNotification();
            // With no last notification nothing is sent; otherwise the commands run in order on
            // the same event.
            if (last != null) {
                for (Command command : last.toBatch().getCommands()) {
                    command.execute(event);
                }
            }
        }
    }
}
