package cz.fendezo.mibandtools.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import java.util.TimeZone;

/**
 * Service managing the Mi Band devices.
 */
public class MiBandManagerService extends Service {
	private Event wakeLock;

	private Handler handler = new Handler();
	/**
	 * Timezone offset in milliseconds.
	 * <p/>
	 * Default null value (never initialized).
	 */
	private Integer timeZoneOffset;
	/**
	 * Schedules a retry shortly after the broadcast, provided Bluetooth is enabled.
	 */
	private BroadcastReceiver retryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!BluetoothUtils.isBluetoothEnabled(context)) {
				return;
			}
			// The retry is due one second (1000 ms) after the broadcast arrives.
			RetryScheduler.Alarm.sendRetry(context, System.currentTimeMillis() + 1000L, null, MiBandManagerService.createPingIntent(context, null));
		}

	};

	/**
	 * Receiver for timezone changes. When the offset differs from the stored one, notifications are rebuilt and the
	 * change is posted.
	 */
	private BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wakeLock == null) {
				return;
			}
			// A null offset always counts as a change, so the first broadcast after wakeLock is
			// set rebuilds. The Integer is unboxed, so offsets compare by value.
			if (timeZoneOffset == null || timeZoneOffset != TimeZone.getDefault().getOffset(System.currentTimeMillis())) {
				// Offset at the current instant in milliseconds, daylight saving included; UTC+2
				// gives 7200000.
				timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
				NotificationUtils.Resources.releaseResources(context);
				NotificationUtils.Views.buildNotificationViews(context);
				ForegroundNotification.updateForegroundNotification(context);

				wakeLock.post(new Listener(new Payload(TimeSettings.CURRENT, TimeSettings.currentValue())));
			}
		}

	};
	private CharacteristicMap.Store characteristicMap = new CharacteristicMap.Store();
	private DeviceRegistry.Table deviceRegistry = new DeviceRegistry.Table();
	private final ActiveDeviceSet.Callback activeDevicesCallback = new ActiveDeviceSet.Callback() {
		@Override
		public void onDeviceChanged(int deviceId, boolean fresh) {
			// A fresh device keeps the connection and sends the first reason. Otherwise the
			// connection is notified and dropped. Nothing is done without a connection.
			if(fresh && MiBandManagerService.this.connection != null) {
				MiBandManagerService.this.connection.notifyWithReason(DisconnectReason.VALUES[0]);
			} else if (MiBandManagerService.this.connection != null) {
				MiBandManagerService.this.connection.notifyIfNeeded();
				MiBandManagerService.this.connection = null;
			}
		}

		@Override
		public void onDeviceRemoved(int deviceId) {
			if (MiBandManagerService.this.connection != null) {
				MiBandManagerService.this.connection.notifyIfNeeded();
				MiBandManagerService.this.connection = null;
			}
			// This runs even when no connection existed.
			wakeLock.acquire(true, false);
			wakeLock.refresh();
		}
	};

}
