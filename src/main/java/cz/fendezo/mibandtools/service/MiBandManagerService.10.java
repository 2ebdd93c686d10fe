package cz.fendezo.mibandtools.service;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import cz.fendezo.mibandtools.MiBandToolsApplication;

public class MiBandManagerService extends Service {
    private Handler handler = new Handler();

    private static final int FOREGROUND_NOTIFICATION_ID = 1;

    /**
     * Both runnables are kept as fields so the same instance can be removed from the handler
     * before it is posted again.
     */
    private Runnable updateRunnable = () -> updateForegroundNotification();
    private Runnable actionRunnable = () -> notifyIfNeeded();

    private String address = "";

    public class LocalBinder extends Binder {
        public MiBandManagerService getService() {
            return MiBandManagerService.this;
        }
    }

    private final LocalBinder binder = new LocalBinder();

    public static void sendCommand(String action) {
        forwardStartCommand(new Intent(action));
    }

    public static void forwardStartCommand(Intent intent) {
        if (MiBandToolsApplication.getManagerService() != null) {
            try {
                // This calls the running instance directly, with flags and startId 0, and does
                // nothing when no instance is registered.
                MiBandToolsApplication.getManagerService().onStartCommand(intent, 0, 0);
            } catch (Throwable t) {
            }
        }
    }

    private void handleCommand(String address, boolean andScheduleUpdate,
        boolean andScheduleNotify) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            NotificationCompat.Builder builder = this.notificationBuilder;
            // Fall back to the last known address when none is given
            if (Strings.isEmpty(address))
                address = this.address;
            // Stored so later calls with an empty address reuse it.
            this.address = address;
            notificationManager.notify(FOREGROUND_NOTIFICATION_ID,
                    builder.l1llllll11111llll11111ll1l1ll1l111llll1l111lll1l11ll1ll1llll1111ll1ll1llll1111lll11l11lllll11l1ll1lll1l1ll11lll1ll11l1ll1lllll1
                            (address)
                            .setContent(buildNotificationViews()).build());
            if (andScheduleUpdate) {
                int UPDATE_DELAY = 1500;
                // Removing the pending run before reposting means several commands within 1500 ms
                // produce one update, run 1500 ms after the last command.
                handler.removeCallbacks(updateRunnable);
                handler.postDelayed(updateRunnable,
                        UPDATE_DELAY);
            }
            if (andScheduleNotify) {
                int NOTIFY_DELAY = 1500;
                handler.removeCallbacks(actionRunnable);
                handler.postDelayed(actionRunnable,
                        NOTIFY_DELAY);
            }
        } catch (Throwable e) {
        }
    }

    private void updateForegroundNotification() {
        try {
            // The notification is always removed first, so it stays gone when foreground mode is
            // disabled.
            stopForeground(true);
        } catch (Throwable t) {
        }
        if (ServiceSettings.getInstance().isForegroundEnabled())
            try {
                startForeground(FOREGROUND_NOTIFICATION_ID,
                        buildNotification());
            } catch (Throwable t) {
            }
    }

}
