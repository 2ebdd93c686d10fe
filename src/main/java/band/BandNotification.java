package band;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cz.fendezo.mibandtools.service.MiBandManagerService;

import java.util.ArrayList;
import java.util.List;

import util.AlarmScheduler;

/**
 * A notification and/or vibration for the band, handed to the manager service: the text goes
 * out as "notify" (id, title, text), the vibration as "write" with vibration_feedback.
 */
public class BandNotification {

    private String id;
    private String title;
    private String text;
    private int vibrationCount;
    private int vibrationLength;
    private int vibrationDelay;

    /**
     * The id that {@link #cancel} clears the notification by.
     */
    public BandNotification setId(String id) {
        this.id = id;
        return this;
    }

    public BandNotification setTitle(String title) {
        this.title = title;
        return this;
    }

    public BandNotification setText(String text) {
        this.text = text;
        return this;
    }

    public BandNotification vibrate(int count, int length, int delay) {
        this.vibrationCount = count;
        this.vibrationLength = length;
        this.vibrationDelay = delay;
        return this;
    }

    private List<Intent> toIntents(Context context) {
        List<Intent> intents = new ArrayList<>();
        if (title != null || text != null) {
            intents.add(new Intent(context, MiBandManagerService.class).setAction("notify")
                    .putExtra("id", id).putExtra("title", title).putExtra("text", text));
        }
        if (vibrationCount > 0) {
            intents.add(new Intent(context, MiBandManagerService.class).setAction("write")
                    .putExtra("vibration_feedback", true).putExtra("count", vibrationCount)
                    .putExtra("length", vibrationLength).putExtra("delay", vibrationDelay));
        }
        return intents;
    }

    /**
     * The start intent of the manager service that hands over one part at a given time. One per
     * id and part, so a later one replaces an earlier one and cancel finds it.
     */
    private static PendingIntent pending(Context context, String id, Intent intent) {
        return PendingIntent.getService(context, (id + "/" + intent.getAction()).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void send(Context context) {
        for (Intent intent : toIntents(context)) {
            MiBandManagerService.forwardStartCommand(intent);
        }
    }

    /**
     * Sends the notification at the given time.
     */
    public void sendAt(Context context, long timeMillis) {
        for (Intent intent : toIntents(context)) {
            AlarmScheduler.set(context, timeMillis, pending(context, id, intent));
        }
    }

    /**
     * Clears the notification of this id from the band, and drops it while it waits to be sent.
     */
    public static void cancel(Context context, String id) {
        AlarmScheduler.cancel(context, pending(context, id, new Intent(context, MiBandManagerService.class).setAction("notify")));
        AlarmScheduler.cancel(context, pending(context, id, new Intent(context, MiBandManagerService.class).setAction("write")));
        MiBandManagerService.forwardStartCommand(new Intent("clear_queue").putExtra("id", id));
    }
}
