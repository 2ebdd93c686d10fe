package autodetect;

import android.content.Context;

import cz.fendezo.amazfittools.R;

public class AutodetectDialogs {

    private Context context;

    public void autodetect() {
        // Without the notification listener enabled, autodetection leaves the current state
        // untouched.
        if(!NotificationHelper.isListenerEnabled(context)) {
            return;
        }

        // The companion app is requested only when neither package is installed and the device is
        // not ready.
        if(!NotificationHelper.isAppInstalled(context, "com.xiaomi.hm.health", "com.huami.watch.hmwatchmanager") && !DeviceHelper.getInstance().isReady()) {
            setState(ConnectionState.MI_FIT_OR_AMAZFIT_APPLICATION);
            return;
        }

        // Notification access is checked before scanning. If the app is installed and the device
        // is not ready, a scan still starts from here.
        if(isNotificationAccessRequired(context)) {
            setState(ConnectionState.NOTIFICATION_ACCESS);
            if(NotificationHelper.isAppInstalled(context, "com.xiaomi.hm.health", "com.huami.watch.hmwatchmanager") && !DeviceHelper.getInstance().isReady()) {
                setState(ConnectionState.SEARCHING_BGT);
                startScan();
            }

            return;
        }

        if(NotificationHelper.isAppInstalled(context, "com.xiaomi.hm.health", "com.huami.watch.hmwatchmanager") && !DeviceHelper.getInstance().isReady()) {
            setState(ConnectionState.SEARCHING);
            startScan();
            return;
        }

        // Reached only when the device is ready, whether or not the app is installed.
        setState(ConnectionState.DONE);
    }

    public void checkNotificationAccess(Context context) {
        if(hasBluetooth() && isNotificationAccessRequired(context)) {
            setState(ConnectionState.DONE_CHECK_NOTIFICATION_ACCESS);
        }
    }

    public void checkConnecting() {
        if(state == ConnectionState.NONE || state == ConnectionState.DONE) {
            return;
        }

        // a pending connection counts as success and is reported to the user
        if(state == ConnectionState.CONNECTING || state == ConnectionState.CONNECTING_BGT) {
            Notifications.show(context, R.string.autodetect_miband_connected, true);
            setState(ConnectionState.DONE);
            return;
        }

        // fallback
        state = ConnectionState.DONE;
    }

    public void markDone() {
        // Repeated calls skip setState once the state is DONE.
        if(state == ConnectionState.DONE) {
            return;
        }

        setState(ConnectionState.DONE);
    }

    public void markDoneFromReceiver() {
        if(state == ConnectionState.DONE) {
            return;
        }

        setState(ConnectionState.DONE);
    }
}
