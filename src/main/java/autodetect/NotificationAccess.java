package autodetect;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.notification.NotificationListenerService;
import android.support.v4.app.NotificationManagerCompat;

import java.util.List;

/**
 * Notification access: the user's leave, in the phone's settings, for the app's notification
 * listener to read the phone's notifications.
 */
final class NotificationAccess {

    /**
     * The app's notification listener service, or null when it has none.
     */
    private static ComponentName getListener(Context context) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(context.getPackageName()), 0);
        return services.isEmpty() ? null : new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name);
    }

    /**
     * The app has a notification listener, and the user has not given it access.
     */
    static boolean isNotificationAccessRequired(Context context) {
        return getListener(context) != null
                && !NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    static boolean isListenerNotRunning(Context context) {
        ComponentName listener = getListener(context);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.equals(listener)) {
                return false;
            }
        }
        return true;
    }

    static void openNotificationAccessSettings(Context context) {
        context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
