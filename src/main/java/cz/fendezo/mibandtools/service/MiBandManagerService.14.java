package cz.fendezo.mibandtools.service;

import android.app.Service;
import android.content.IntentFilter;
import android.os.Build;
import java.util.TimeZone;

public class MiBandManagerService extends Service
{
	private Integer timeZoneOffset;

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Offset in milliseconds at this instant, DST included, and not refreshed here. For
		// example, UTC+1 during summer time gives 7200000.
		timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());

		ReceiverRegistry.of(this).register(managerReceiver, new IntentFilter("miband_status_request"));
		ReceiverRegistry.of(this).register(wakeLockReceiver, new IntentFilter("notify"));
		ReceiverRegistry.of(this).register(bluetoothOn, new IntentFilter("read"));
		ReceiverRegistry.of(this).register(connectLatch, new IntentFilter("register"));
		ReceiverRegistry.of(this).register(commandReceiver, new IntentFilter("write"));
		ReceiverRegistry.of(this).register(screenReceiver, new IntentFilter("clear_queue"));
		// screenReceiver is registered twice: through ReceiverRegistry for "clear_queue" and on
		// the service context for SCREEN_OFF. Each registration is removed separately in
		// onDestroy.
		registerReceiver(screenReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
		registerReceiver(timeZoneReceiver, new IntentFilter("android.intent.action.TIMEZONE_CHANGED"));
		registerReceiver(characteristicMap, new IntentFilter("android.intent.action.USER_PRESENT"));
		// Sleep as Android watch integration actions
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.urbandroid.sleep.watch.CHECK_CONNECTED");
		filter.addAction("com.urbandroid.sleep.watch.START_TRACKING");
		filter.addAction("com.urbandroid.sleep.watch.STOP_TRACKING");
		filter.addAction("com.urbandroid.sleep.watch.SET_PAUSE");
		filter.addAction("com.urbandroid.sleep.watch.SET_SUSPENDED");
		filter.addAction("com.urbandroid.sleep.watch.SET_BATCH_SIZE");
		filter.addAction("com.urbandroid.sleep.watch.START_ALARM");
		filter.addAction("com.urbandroid.sleep.watch.STOP_ALARM");
		filter.addAction("com.urbandroid.sleep.watch.UPDATE_ALARM");
		filter.addAction("com.urbandroid.sleep.watch.SHOW_NOTIFICATION");
		filter.addAction("com.urbandroid.sleep.watch.HINT");
		registerReceiver(sleepWatchReceiver, filter);
		// DEVICE_IDLE_MODE_CHANGED exists only from API 23 (M).
		if (DeviceIdleHelper.isIdleSupported() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
		{
			registerReceiver(retryReceiver, new IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED"));
		}

		// A failure here is swallowed, so the receivers stay registered and the foreground
		// notification can still start.
		try
		{
			startManagers();
		}
		catch (Throwable ignore) {}

		if (AppSettings.get().isForegroundEnabled())
		{
			try
			{
				// The foreground notification id must be non-zero.
				startForeground(1, buildNotification());
			}
			catch (Throwable ignore) {}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Keep this list matched to onCreate. Context.unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		ReceiverRegistry.of(this).unregister(managerReceiver);
		ReceiverRegistry.of(this).unregister(wakeLockReceiver);
		ReceiverRegistry.of(this).unregister(bluetoothOn);
		ReceiverRegistry.of(this).unregister(connectLatch);
		ReceiverRegistry.of(this).unregister(commandReceiver);
		ReceiverRegistry.of(this).unregister(screenReceiver);
		unregisterReceiver(screenReceiver);
		unregisterReceiver(timeZoneReceiver);
		unregisterReceiver(characteristicMap);
		unregisterReceiver(sleepWatchReceiver);
		if (DeviceIdleHelper.isIdleSupported())
		{
			unregisterReceiver(retryReceiver);
		}
		// Errors are swallowed so that stopForeground still runs.
		try
		{
			releaseResources();
		}
		catch (Throwable ignore) {}

		try
		{
			stopForeground(true);
		}
		catch (Throwable ignore) {}
	}
}
