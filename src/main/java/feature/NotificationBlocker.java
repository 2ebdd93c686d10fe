/*
 * Reports whether the phone's do-not-disturb filter is on.
 */
package feature;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Alerts are held back while the phone's do-not-disturb is on.
 */
public class NotificationBlocker {

    public static boolean isBlocked(Context context) {
        // Interruption filters exist only from API 23, so older phones never block.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // UNKNOWN is 0 and ALL is 1, so only the priority, none and alarms filters block.
        return manager.getCurrentInterruptionFilter() > NotificationManager.INTERRUPTION_FILTER_ALL;
    }
}
