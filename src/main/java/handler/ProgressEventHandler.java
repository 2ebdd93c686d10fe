/*
 * Shows or hides a progress display and sends a local "miband_progress" broadcast for each event
 * that carries a context. The constructor fixes the message resource id and progress value, so
 * every event repeats the same update.
 */
package handler;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import ui.ProgressDisplay;

import cz.fendezo.mibandtools.service.Event;

public class ProgressEventHandler
        implements Event.Handler {
    protected final int messageResId;
    protected final int progress;

    public ProgressEventHandler(int messageResId,
                                int progress) {
        this.messageResId = messageResId;
        this.progress = progress;
    }

    @Override
    public void onEvent(Event event) {
        // Both the message string and the broadcast manager need the context, so an event without
        // one does nothing.
        if (event != null
                && event.getContext()
                != null) {
            LocalBroadcastManager helper;
            Intent intent;
            // A message id of 0 broadcasts the action without message or progress
            if (messageResId
                    == 0) {
                ProgressDisplay.hide();
                helper = LocalBroadcastManager.getInstance(event.getContext());
                intent = new Intent("miband_progress");
            } else {
                // A negative progress drops the percent prefix; progress 40 with message text M
                // gives "40%\n\nM".
                String s = new StringBuilder()
                        .append(progress
                        >= 0
                        ? progress
                        + "%\n\n" : "")
                        .append(event.getContext()
                        .getString(messageResId))
                        .toString();
                ProgressDisplay.show(s);
                helper = LocalBroadcastManager.getInstance(event.getContext());
                // Receivers get the raw progress value, even a negative one left out of the text.
                intent = new Intent("miband_progress").putExtra("message", s)
                        .putExtra("progress",
                        progress);
            }
            helper.sendBroadcast(intent);
        }
    }
}
