package util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Builders of the app's notifications, one channel each.
 */
public class NotificationHelper {

    /**
     * Only keeps the context: safe to call before the context is attached.
     */
    public static NotificationCompat.Builder createBuilder(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId);
    }

    /**
     * Creates (or renames, in the current language) a notification channel.
     */
    public static void createChannel(Context context, String channelId, int nameResId, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(nameResId), importance));
        }
    }
}
