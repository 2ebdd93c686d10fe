package cz.fendezo.mibandtools.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.lllll11ll11ll111ll111l11ll111lll1l1l111l11lllllll111ll11l1l1l111l1l111lllll1l1l1l1l11l1ll1l11lllll1lll1ll11l11l11l111l;

public class MiBandManagerService extends Service {

    private Handler handler = new Handler();

    private boolean connected;
    private long lastUpdateTime;
    private int gatt;

    private lllll11ll11ll111ll111l11ll111lll1l1l111l11lllllll111ll11l1l1l111l1l111lllll1l1l1l1l11l1ll1l11lllll1lll1ll11l11l11l111l.l111ll1111llllll1l11l1ll1l1l1111l1111l111ll1l1l11ll1ll1l11lll1ll1lllll1l11l1ll111l1111ll111lll11l11111l1lll1111111llll statusBarHelper = NotificationHelper.createBuilder(this,
            "status_bar");
    private BandState handlerState;
    private Event bandCommandHelper;

    private String address = "";

    private Integer timeZoneOffset;

    private BroadcastReceiver managerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (bandCommandHelper == null) return;

            bandCommandHelper.updateStatus();
        }
    };

    private BroadcastReceiver wakeLockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Events arriving before bandCommandHelper is set are dropped.
            if (bandCommandHelper == null) return;
            PowerManager.WakeLock wl = null;
            try {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MiBandManagerService.class.getSimpleName());
                // The 5-second timeout caps how long the CPU stays awake even if processing below
                // hangs.
                wl.acquire(5 * 1000L /*5 sec*/);
                BandEvents.EventData eventData = BandEvents.EventData.parse(intent);
                // An intent that does not parse skips applyResult but still reaches the connection
                // check.
                if (eventData != null) {
                    bandCommandHelper.applyResult(eventData);
                }
                boolean hasValue = BandHelper.getInstance().isConnected();
                // Only when BandHelper reports no connection is a "read" request for
                // config_user_info broadcast.
                if (!hasValue) {
                    ServiceHelper.get(context).sendBroadcast(new Intent("read").putExtra("config_user_info", true));
                }
            } catch (Throwable e) {
                // Failures are ignored; the wake lock is still released below.
            } finally {
                // The timed lock may already have expired by now, and releasing a lock that is no
                // longer held throws, so release happens only while it is held.
                if (wl != null && wl.isHeld()) {
                    wl.release();
                }
            }
        }
    };

}
