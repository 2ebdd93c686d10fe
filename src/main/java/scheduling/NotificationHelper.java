package scheduling;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import cz.fendezo.amazfittools.R;

/**
 * The notifications of alarms and naps, each shown under a key "scheme://name" (for example
 * "alarm://" and the alarm's id). The hash of the name is the notification id; the key also rides
 * in the notification's extras, so that a pattern "scheme://**" finds every notification of the
 * scheme.
 */
public class NotificationHelper {
    private static final String CHANNEL = "alarms";
    private static final String EXTRA_KEY = "notification_key";

    /**
     * A builder on the alarms channel (set up here, in the current language) whose notification
     * carries the key.
     */
    static NotificationCompat.Builder createBuilder(Context context, String key) {
        util.NotificationHelper.createChannel(context, CHANNEL, R.string.channel_alarms, NotificationManager.IMPORTANCE_HIGH);
        Bundle extras = new Bundle();
        extras.putString(EXTRA_KEY, key);
        return util.NotificationHelper.createBuilder(context, CHANNEL).addExtras(extras);
    }

    static void notify(Context context, String key, Notification notification) {
        NotificationManagerCompat.from(context).notify(getId(key), notification);
    }

    /**
     * Removes the notification shown under the key; a key ending in "**" removes every shown
     * notification whose key starts with what comes before it (Android 6 and later, which list
     * the shown notifications).
     */
    public static void dismiss(Context context, String key) {
        if (!key.endsWith("**")) {
            NotificationManagerCompat.from(context).cancel(getId(key));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String prefix = key.substring(0, key.length() - 2);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification shown : manager.getActiveNotifications()) {
                String shownKey = shown.getNotification().extras.getString(EXTRA_KEY);
                if (shownKey != null && shownKey.startsWith(prefix)) {
                    manager.cancel(shown.getTag(), shown.getId());
                }
            }
        }
    }

    private static int getId(String key) {
        return key.substring(key.indexOf("://") + 3).hashCode();
    }
}
