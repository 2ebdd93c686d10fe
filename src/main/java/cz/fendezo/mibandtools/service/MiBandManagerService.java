package cz.fendezo.mibandtools.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.receiver.MiBandPhoneStateReceiver;
import cz.fendezo.mibandtools.widgetapp.MiBandToolsWidget;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import event.EventType;
import googlefit.GoogleFitHelper;
import model.HeartRate;
import device.DeviceInfo;
import receiver.SleepAsAndroidReceiver;
import sensor.SensorDataProvider;
import settings.AppSettings;
import sources.StepsSource;
import util.AlarmScheduler;
import util.NotificationHelper;
import util.ToastUtils;
import utils.BluetoothUtils;
import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Service managing the Mi Band devices.
 * <p/>
 * Maps each start intent's action to a command, a receiver or a settings change.
 */
public class MiBandManagerService extends Service {

    private static final int FOREGROUND_NOTIFICATION_ID = 1;

    private Handler handler = new Handler();
    private ServiceHandler serviceHandler;
    private final LocalBinder binder = new LocalBinder();
    private Event bandCommandHelper;
    private BandConnection bandConnection;
    private BroadcastReceiver sleepWatchReceiver = new SleepAsAndroidReceiver();
    private boolean running;
    private boolean connected;
    private long lastUpdateTime;
    // Holds a pending value (1..220) or a retry marker (221..223) while no value has arrived
    private int pendingHeartRate;
    private String address = "";
    /**
     * Timezone offset in milliseconds.
     * <p/>
     * Default null value (never initialized).
     */
    private Integer timeZoneOffset;
    /**
     * Both runnables are kept as fields so the same instance can be removed from the handler
     * before it is posted again.
     */
    private Runnable updateRunnable = () -> updateForegroundNotification();
    private Runnable actionRunnable = () -> notifyIfNeeded();

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Offset in milliseconds at this instant, DST included, and not refreshed here. For
		// example, UTC+1 during summer time gives 7200000.
		timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());

		LocalBroadcastManager.getInstance(this).registerReceiver(managerReceiver, new IntentFilter("miband_status_request"));
		LocalBroadcastManager.getInstance(this).registerReceiver(notifyReceiver, new IntentFilter("notify"));
		LocalBroadcastManager.getInstance(this).registerReceiver(readReceiver, new IntentFilter("read"));
		LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver, new IntentFilter("register"));
		LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("write"));
		LocalBroadcastManager.getInstance(this).registerReceiver(screenReceiver, new IntentFilter("clear_queue"));
		// screenReceiver is registered twice: through LocalBroadcastManager for "clear_queue" and on
		// the service context for SCREEN_OFF. Each registration is removed separately in
		// onDestroy.
		registerReceiver(screenReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
		registerReceiver(timeZoneReceiver, new IntentFilter("android.intent.action.TIMEZONE_CHANGED"));
		registerReceiver(userPresentReceiver, new IntentFilter("android.intent.action.USER_PRESENT"));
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

		if (AppSettings.getInstance().isForegroundEnabled())
		{
			try
			{
				// The foreground notification id must be non-zero.
				startForeground(FOREGROUND_NOTIFICATION_ID, buildNotification());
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
		LocalBroadcastManager.getInstance(this).unregisterReceiver(managerReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(readReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(screenReceiver);
		unregisterReceiver(screenReceiver);
		unregisterReceiver(timeZoneReceiver);
		unregisterReceiver(userPresentReceiver);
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


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent runs no action, but still returns the superclass result.
        if (intent != null) {
            BroadcastReceiver receiver;
            // "notify" is handled by the outer else, which forwards it to notifyReceiver.
            if (!"notify".equals(intent.getAction())) {
                Event commandHelper;
                Command command;
                if ("notify_last".equals(intent.getAction())) {
                    // Read the field once into a local, so the null check and the send use the
                    // same reference.
                    commandHelper = this.bandCommandHelper;
                    if (commandHelper != null) {
                        command = new NotifyCommands.Last();
                        commandHelper.sendCommand(command);
                    }
                } else if ("read".equals(intent.getAction())) {
                    receiver = this.readReceiver;
                    receiver.onReceive(this, intent);
                } else if ("register".equals(intent.getAction())) {
                    receiver = dataReceiver;
                    receiver.onReceive(this, intent);
                } else if ("write".equals(intent.getAction())) {
                    receiver = commandReceiver;
                    receiver.onReceive(this, intent);
                } else if ("encrypt_request".equals(intent.getAction())) {
                    // Dropped without notice unless a target exists and the stored encryption key
                    // passes KeyUtils.isValid.
                    if (this.bandCommandHelper != null
                            && KeyUtils.isValid(AppSettings.getInstance().getEncryptionKey())) {
                        commandHelper = this.bandCommandHelper;
                        // The "wait" extra falls back to 1000 when absent, and its presence is
                        // passed as a flag; with no extra this is setWait(false, 1000).
                        command = new Command()
                                .setWait(intent.hasExtra("wait"), intent.getIntExtra("wait", 1000))
                                .setRequest(false, 130, Event.ENCRYPTION_CHARACTERISTIC);
                        commandHelper.sendCommand(command);
                    }
                } else if (!"ping".equals(intent.getAction())) {
                    if ("toggle_vibrations".equals(intent.getAction())) {
                        // Cycling mode steps through: normal -> quiet -> off -> normal
                        if (AppSettings.getInstance().isVibrationToggleCycling()) {
                            if (!AppSettings.getInstance().isVibrationsOff()) {
                                if (AppSettings.getInstance().isVibrationsQuiet()) {
                                    AppSettings.getInstance().setVibrationsOff(true);
                                    AppSettings.getInstance().setVibrationsQuiet(false);
                                } else {
                                    AppSettings.getInstance().setVibrationsQuiet(true);
                                }
                            } else {
                                AppSettings.getInstance().setVibrationsOff(false);
                                AppSettings.getInstance().setVibrationsQuiet(false);
                            }
                        } else if (!AppSettings.getInstance().isVibrationsOff()) {
                            // Outside cycling mode, this only swaps normal and quiet; from off it
                            // always returns to normal.
                            AppSettings.getInstance().setVibrationsQuiet(!AppSettings.getInstance().isVibrationsQuiet());
                        } else {
                            AppSettings.getInstance().setVibrationsOff(false);
                            AppSettings.getInstance().setVibrationsQuiet(false);
                        }
                        AppSettings.getInstance().save();
                        updateNotification(null, true, false);
                    } else if (!"toggle_lights".equals(intent.getAction())) {
                        // Actions matching no branch fall through and do nothing.
                        if ("toggle_heart_rate".equals(intent.getAction())) {
                            // Cycling mode steps through: off -> on -> on and continuous -> off
                            if (AppSettings.getInstance().isHeartRateToggleCycling()) {
                                if (AppSettings.getInstance().getHeartRateSettings().isEnabled()
                                        && !AppSettings.getInstance().getHeartRateSettings().isContinuous()) {
                                    AppSettings.getInstance().getHeartRateSettings().setContinuous(true);
                                    AppSettings.getInstance().getHeartRateSettings().setEnabled(true);
                                } else if (AppSettings.getInstance().getHeartRateSettings().isEnabled()
                                        && AppSettings.getInstance().getHeartRateSettings().isContinuous()) {
                                    AppSettings.getInstance().getHeartRateSettings().setContinuous(false);
                                    AppSettings.getInstance().getHeartRateSettings().setEnabled(false);
                                } else {
                                    AppSettings.getInstance().getHeartRateSettings().setContinuous(false);
                                    AppSettings.getInstance().getHeartRateSettings().setEnabled(true);
                                }
                            } else {
                                AppSettings.getInstance().getHeartRateSettings()
                                        .setEnabled(!AppSettings.getInstance().getHeartRateSettings().isEnabled());
                            }
                            updateNotification(null, false, true);
                            // The new heart-rate state is announced after the notification update.
                            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("toggle_heart_rate"));
                        } else if ("update_notification".equals(intent.getAction())) {
                            // A "title" extra sets that text directly; otherwise updateRunnable
                            // rebuilds the notification.
                            if (intent.hasExtra("title")) {
                                updateNotification(intent.getStringExtra("title"), false, false);
                            } else {
                                updateRunnable.run();
                            }
                        } else if ("google_fit".equals(intent.getAction())) {
                            GoogleFitHelper.getInstance(this).syncData();
                        } else if ("clear_queue".equals(intent.getAction())) {
                            receiver = screenReceiver;
                            receiver.onReceive(this, intent);
                        }
                    } else {
                        AppSettings.getInstance().setLightsOff(!AppSettings.getInstance().isLightsOff());
                        AppSettings.getInstance().save();
                        updateNotification(null, true, false);
                    }
                } else {
                    commandHelper = this.bandCommandHelper;
                    if (commandHelper != null) {
                        command = new PingCommand();
                        commandHelper.sendCommand(command);
                    }
                }
            } else {
                receiver = notifyReceiver;
                receiver.onReceive(this, intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * For in-process binding: hands clients the running service instance.
     */
    public class LocalBinder extends Binder {
        public MiBandManagerService getService() {
            return MiBandManagerService.this;
        }
    }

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

    private void updateNotification(String address, boolean andScheduleUpdate,
        boolean andScheduleNotify) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            NotificationCompat.Builder builder = this.notificationBuilder;
            // Fall back to the last known address when none is given
            if (TextUtils.isEmpty(address))
                address = this.address;
            // Stored so later calls with an empty address reuse it.
            this.address = address;
            notificationManager.notify(FOREGROUND_NOTIFICATION_ID,
                    builder.setContentTitle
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
        if (AppSettings.getInstance().isForegroundEnabled())
            try {
                startForeground(FOREGROUND_NOTIFICATION_ID,
                        buildNotification());
            } catch (Throwable t) {
            }
    }


    /**
     * Builds the status bar notification from AppSettings as it is at call time, so any state change
     * needs a rebuild to show up.
     */
    private RemoteViews buildNotificationViews() {
        final boolean vibrationsOff = AppSettings.getInstance().isVibrationsOff();
        final boolean lightsOff = AppSettings.getInstance().isLightsOff();
        final boolean heartRateDisabled = !AppSettings.getInstance().getHeartRateSettings().isEnabled();
        // Continuous only counts while heart rate is active, so it and heartRateDisabled are never
        // both true.
        final boolean heartRateContinuous = AppSettings.getInstance().getHeartRateSettings().isEnabled() && AppSettings.getInstance().getHeartRateSettings().isContinuous();
        final boolean topPriorityMode = AppSettings.getInstance().topPriority();

        RemoteViews content = new RemoteViews(this.getPackageName(), R.layout.notification_service);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            content.setImageViewBitmap(R.id.icon, BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_notification_square));
            content.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 17);
            content.setTextViewTextSize(R.id.text, TypedValue.COMPLEX_UNIT_DIP, 14);

            if (AppSettings.getInstance().isDarkTheme()) {
                // Top Priority Mode replaces the vibration icon whatever the vibration state is.
                content.setImageViewResource(R.id.button_vibration, topPriorityMode ? R.drawable.ic_priority_high_black_48dp : (vibrationsOff ? R.drawable.ic_vibration_off_black_48dp : R.drawable.ic_vibration_black_48dp));
                content.setImageViewResource(R.id.button_light, lightsOff ? R.drawable.ic_flash_off_black_48dp : R.drawable.ic_flash_on_black_48dp);
                content.setImageViewResource(R.id.button_heart_rate, heartRateContinuous ? R.drawable.ic_pulse_continuous_black_48dp : (heartRateDisabled ? R.drawable.ic_pulse_off_black_48dp : R.drawable.ic_pulse_black_48dp));

                content.setTextColor(R.id.title, Color.BLACK);
                // 138/255 is about 54% opaque black for the secondary line.
                content.setTextColor(R.id.text, Color.argb(138, 0, 0, 0));
            } else {
                content.setImageViewResource(R.id.button_vibration, topPriorityMode ? R.drawable.ic_priority_high_stat_48dp : (vibrationsOff ? R.drawable.ic_vibration_off_stat_48dp : R.drawable.ic_vibration_stat_48dp));
                content.setImageViewResource(R.id.button_light, lightsOff ? R.drawable.ic_flash_off_stat_48dp : R.drawable.ic_flash_on_stat_48dp);
                content.setImageViewResource(R.id.button_heart_rate, heartRateContinuous ? R.drawable.ic_pulse_continuous_stat_48dp : (heartRateDisabled ? R.drawable.ic_pulse_off_stat_48dp : R.drawable.ic_pulse_stat_48dp));
            }
        } else {
            content.setImageViewBitmap(R.id.icon, BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_notification_circle));
            if (AppSettings.getInstance().isDarkTheme()) {
                content.setTextColor(R.id.title, Color.WHITE);
                // 179/255 is about 70% opaque white for the secondary line.
                content.setTextColor(R.id.text, Color.argb(179, 255, 255, 255));

                content.setImageViewResource(R.id.button_vibration, topPriorityMode ? R.drawable.ic_priority_high_white_48dp : (vibrationsOff ? R.drawable.ic_vibration_off_white_48dp : R.drawable.ic_vibration_white_48dp));
                content.setImageViewResource(R.id.button_light, lightsOff ? R.drawable.ic_flash_off_white_48dp : R.drawable.ic_flash_on_white_48dp);
                content.setImageViewResource(R.id.button_heart_rate, heartRateContinuous ? R.drawable.ic_pulse_continuous_white_48dp : (heartRateDisabled ? R.drawable.ic_pulse_off_white_48dp : R.drawable.ic_pulse_white_48dp));
            } else {
                content.setImageViewResource(R.id.button_vibration, topPriorityMode ? R.drawable.ic_priority_high_black_48dp : (vibrationsOff ? R.drawable.ic_vibration_off_black_48dp : R.drawable.ic_vibration_black_48dp));
                content.setImageViewResource(R.id.button_light, lightsOff ? R.drawable.ic_flash_off_black_48dp : R.drawable.ic_flash_on_black_48dp);
                content.setImageViewResource(R.id.button_heart_rate, heartRateContinuous ? R.drawable.ic_pulse_continuous_black_48dp : (heartRateDisabled ? R.drawable.ic_pulse_off_black_48dp : R.drawable.ic_pulse_black_48dp));
            }
        }

        content.setTextViewText(R.id.title, TextUtils.isEmpty(this.address) ? getText(R.string.notification_service_title) : this.address);
        if (topPriorityMode) {
            content.setTextViewText(R.id.text, getText(R.string.notification_service_top_priority_mode_on));

            // On the first encounter with Top Priority Mode, explain what it does.
            try {
                // The flag is written before the toast, so the explanation appears at most once.
                // Any failure here is swallowed so that it never stops the notification from being
                // built.
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("status_bar_top_priority_learned", false)) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("status_bar_top_priority_learned", true).apply();
                    ToastUtils.show(this, R.string.status_bar_top_priority_toast, true);
                }
            } catch (Throwable ignored) {}
        } else {
            // The four on/off combinations of vibrations and lights each map to their own string.
            content.setTextViewText(R.id.text, getText(
                    (!vibrationsOff && !lightsOff) ? R.string.notification_service_content_all_on : (
                    (vibrationsOff && lightsOff) ? R.string.notification_service_content_all_off : (
                    vibrationsOff ? R.string.notification_service_content_vibrations_off : R.string.notification_service_content_lights_off))));
        }

        // Each button has its own request code, so the three service intents stay separate
        // PendingIntents. FLAG_CANCEL_CURRENT drops an earlier one with the same code, so each
        // rebuild attaches fresh intents.
        content.setOnClickPendingIntent(R.id.button_vibration, PendingIntent.getService(this, -1263116820, new Intent(this, MiBandManagerService.class).setAction("toggle_vibrations"), PendingIntent.FLAG_CANCEL_CURRENT));
        content.setOnClickPendingIntent(R.id.button_light, PendingIntent.getService(this, -2090923672, new Intent(this, MiBandManagerService.class).setAction("toggle_lights"), PendingIntent.FLAG_CANCEL_CURRENT));
        content.setOnClickPendingIntent(R.id.button_heart_rate, PendingIntent.getService(this, -1090040060, new Intent(this, MiBandManagerService.class).setAction("toggle_heart_rate"), PendingIntent.FLAG_CANCEL_CURRENT));

        // Lights
        if (!AppSettings.getInstance().hasLight()) {
            content.setViewVisibility(R.id.button_light, View.GONE);
        } else if (AppSettings.getInstance().showsLight()) {
            // When the band has a light but showsLight is false, visibility is left as the layout
            // sets it.
            content.setViewVisibility(R.id.button_light, View.VISIBLE);
        }

        // Heart Rate
        if (AppSettings.getInstance().hasHeartRate()) {
            content.setViewVisibility(R.id.button_heart_rate, View.VISIBLE);
        } else {
            content.setViewVisibility(R.id.button_heart_rate, View.GONE);
        }

        return content;
    }

    private Notification buildNotification() {

        final boolean vibrationsOff = AppSettings.getInstance().isVibrationsOff();

        final boolean lightsOff = AppSettings.getInstance().isLightsOff();

        final boolean topPriorityMode = AppSettings.getInstance().topPriority();

        // Top priority outranks all; otherwise vibrations and lights off show one combined icon,
        // either alone its own icon, and the watch icon only when no flag is set.
        int resId = topPriorityMode ? R.drawable.ic_priority_high_white_48dp : vibrationsOff || lightsOff ?
                (vibrationsOff && lightsOff ?
                        R.drawable.ic_notifications_off_white_48dp :
                        (vibrationsOff ?
                                R.drawable.ic_vibration_off_white_48dp :
                                R.drawable.ic_flash_off_white_48dp)) :
                R.drawable.ic_watch_white_48dp;

        // Nothing to report: lowest priority on the plain status bar channel
        final boolean isQuiet = !vibrationsOff && !lightsOff && !topPriorityMode;

        // Ongoing and not auto-cancelled, so tapping opens the activity without dismissing it.
        // Priority -2 is minimum and 2 maximum, and the channel is switched with it.
        return notificationBuilder.setSmallIcon(resId)

                .setShowWhen(false)

                .setAutoCancel(false)

                .setOngoing(true)

                .setContentTitle("")

                .setContentText("")

                .setContent(buildNotificationViews())

                .setContentIntent(PendingIntent.getActivity(this, 0,

                        new Intent(this, MiBandToolsActivity.class),

                        PendingIntent.FLAG_CANCEL_CURRENT))

                .setColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0xFF009688 : 0)

                .setPriority(isQuiet ? -2 : 2)

                .setChannelId(isQuiet ? "status_bar" : "status_bar_high_priority")

                .setCategory(Notification.CATEGORY_SERVICE)

                .build();
    }


    private void notifyIfNeeded() {
        // Only runs while connecting; any failure in the check is swallowed.
        if (BandDevice.getInstance().isConnecting()) {
            try {
                bandConnection.notifyIfUnreachable(this,

                        bandConnection.lastConnectFailed(),

                        true);

            } catch (Throwable ignored) {
            }
        }
    }


    /**
     * Release and restart are each guarded separately, so a failed release still lets the managers
     * start again. Does nothing when no service is registered.
     */
    public static void releaseServices() {

        if (MiBandToolsApplication.getManagerService() == null)
            return;


        try {
            MiBandToolsApplication.getManagerService().releaseResources();

        } catch (Throwable ignored) {
        }


        try {
            MiBandToolsApplication.getManagerService().startManagers();

        } catch (Throwable ignored) {
        }
    }
    /**
     * Returns null without a context. A null fingerprint falls back to the plain "ping" code.
     */
    public static PendingIntent createPingIntent(Context context, String fingerprint) {
        if (context == null)
            return null;
        // Distinct request code per suffix so each ping gets its own PendingIntent
        int hashCode = ("ping" + (fingerprint == null ? "" : "_" + fingerprint)).hashCode();
        Intent intent = new Intent(context, MiBandManagerService.class).setAction("ping");
        // Reusing a request code updates the existing PendingIntent instead of adding another.
        return PendingIntent.getService(context, hashCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Shared components stop before the helper they were started with. Nulling the fields lets a
     * repeated call skip managers that are already stopped.
     */
    public void releaseResources() {
        StepsSource.stop();
        SensorDataProvider.releaseAll();
        EventDispatcher.stop();
        EventRecorder.stop();

        if (bandCommandHelper != null) {
            bandCommandHelper.stop(false, false);
            bandCommandHelper = null;
        }
        if (serviceHandler != null) {
            serviceHandler.stop();
            serviceHandler = null;
        }
    }

    public void startManagers() {
        (bandCommandHelper = new Event(getApplicationContext())).start();
        bandConnection = bandCommandHelper.getConnection();
        // The band's events (its button above all) reach the app while the session runs.
        BandEvents.subscribe(10, actionCallback, 4, BandDevice.getInstance().isReady() ? BandDevice.getInstance().getId() : 0);

        (serviceHandler = new ServiceHandler(getApplicationContext(), HandlerConfig.PRIMARY,
                HandlerConfig.SECONDARY, activeDevicesCallback)).start();

        // The channels, dispatcher and recorder all receive the helper created above, so it must
        // exist and be started before these calls.
        StepsSource.restartIfNeeded(bandCommandHelper);
        SensorDataProvider.startIfIdle(bandCommandHelper);
        EventDispatcher.start(bandCommandHelper);
        EventRecorder.start(bandCommandHelper);

        // Refresh the home screen widget after 5 seconds
        MiBandToolsWidget.postRefresh(this, 5000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }



    private NotificationCompat.Builder notificationBuilder = NotificationHelper.createBuilder(this,
            "status_bar");



    private BroadcastReceiver managerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (bandCommandHelper == null) return;

            bandCommandHelper.updateStatus();
        }
    };

    private BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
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
                // An intent that does not parse sends nothing but still reaches the connection
                // check.
                if (eventData != null) {
                    bandCommandHelper.sendNotification(eventData);
                }
                boolean bandConnected = BandDevice.getInstance().isConnected();
                // Only when BandDevice reports no connection is a "read" request for
                // config_user_info broadcast.
                if (!bandConnected) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("read").putExtra("config_user_info", true));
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

    private BroadcastReceiver readReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Without a helper nothing can be sent, so the intent is ignored before any wake lock
            // is taken.
            if (bandCommandHelper == null) {
                return;
            }
            PowerManager.WakeLock wakeLock = null;
            try {
                wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MiBandManagerService");
                // The timeout bounds the hold to 5 seconds even if release is never reached.
                wakeLock.acquire(5000L);
                final CommandBatch commands = new CommandBatch();

                // Commands are queued in the order of these checks, so one intent can request
                // several reads in a single batch.
                if(intent.hasExtra("battery_info")) {
                    commands.sendCommand(new ReadRequest(BandProtocol.BATTERY_INFO, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            // Charging counts as false when the result has no charging key.
                            BandDevice.getInstance().getBattery().onBatteryUpdate(MiBandManagerService.this, args.get("level"), args.get("timestamp"), args.containsKey("charging") && Boolean.valueOf(args.get("charging")));
                        }
                    }));
                }

                if(intent.hasExtra("steps")) {
                    commands.sendCommand(new ReadRequest(BandProtocol.STEPS, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            MiBandToolsWidget.updateWidgetsWith(MiBandManagerService.this, args.get("steps"), args.get("distance"), args.get("calories"), null, null);
                        }
                    }));

                    // The raw command follows the step read only on protocol version 7 or higher
                    // while the protocol is enabled. The same pair is queued again if
                    // idle_alert_steps is also present.
                    commands.queueIf(BandProtocol.isEnabled() && BandProtocol.protocolVersion >= 7, new RawCommand(false, 22, new byte[]{3}));
                }

                if(intent.hasExtra("idle_alert_steps")) {
                    commands.sendCommand(new ReadRequest(BandProtocol.STEPS, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            BandDevice.getInstance().getIdleAlert().setIdleSteps(MiBandManagerService.this, args.get("steps"));
                        }
                    }));

                    commands.queueIf(BandProtocol.isEnabled() && BandProtocol.protocolVersion >= 7, new RawCommand(false, 22, new byte[]{3}));
                }

                if(intent.hasExtra("device_info")) {
                    commands.sendCommand(new ReadRequest(BandProtocol.DEVICE_INFO, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            DeviceInfo.saveDeviceInfo(MiBandManagerService.this, ProductCatalog.format(args), true);
                        }
                    }));
                }

                if(intent.hasExtra("device_product")) {
                    commands.sendCommand(new ReadRequest(BandProtocol.PRODUCT, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            // The product id is stored only when it is present and known to the
                            // catalog.
                            if(args.containsKey("product_id") && ProductCatalog.isKnown(args.get("product_id"))) {
                                BandDevice.getInstance().setProductId(Integer.valueOf(args.get("product_id")));
                                BandDevice.getInstance().save();
                            }
                        }
                    }));
                }

                if(intent.hasExtra("device_name")) {
                    commands.sendCommand(new ReadRequest(BandProtocol.DEVICE_NAME, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            DeviceInfo.saveDeviceInfo(MiBandManagerService.this, ProductCatalog.format(args), true);
                        }
                    }));
                }

                if(intent.hasExtra("user_info")) {
                    commands.sendCommand(new ReadRequest(BandProtocol.USER_INFO, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            DeviceInfo.saveDeviceInfo(MiBandManagerService.this, ProductCatalog.format(args), true);
                        }
                    }));
                }

                // This runs only until the device is marked as configured, so repeated intents
                // stop once it is.
                if(intent.hasExtra("config_user_info") && !BandDevice.getInstance().isConfigured()) {
                    commands.sendCommand(new ReadRequest(BandProtocol.USER_INFO, new Callback() {

                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                        }

                        @Override
                        public void onPacket(final Event channel, final UUID characteristic, final byte[] data) {
                            // A non-empty packet is saved only when it matches the device state. A
                            // null or empty packet is retried after 10 seconds, and only when
                            // allow_sync is true.
                            if(characteristic != null && data != null && data.length > 0) {
                                if(BandDevice.getInstance().isMatching(data)) {
                                    BandDevice.getInstance().save();
                                }
                                // Opakujeme jen pokud je sync povoleny
                            }else if(intent.getBooleanExtra("allow_sync", false)) {
                                // Zopakuj za 10 vterin
                                AlarmScheduler.set(context, System.currentTimeMillis() + 10000L, PendingIntent.getActivity(context, 0, new Intent(context, MiBandToolsActivity.class).putExtra("config_user_info", true), PendingIntent.FLAG_UPDATE_CURRENT));
                            }
                        }

                    }));
                }

                if(intent.hasExtra("le_params")) {
                    commands.sendCommand(new ReadRequest(BandProtocol.LE_PARAMS, new Callback() {
                        @Override
                        public void onResult(final ResultMap<String, String> args) {
                            DeviceInfo.saveDeviceInfo(MiBandManagerService.this, ProductCatalog.format(args), true);
                        }
                    }));
                }

                if(intent.hasExtra("heart_rate") && BandDevice.getInstance().isHeartRateEnabled()) {
                    connected = BandDevice.getInstance().isConnected();
                    lastUpdateTime = intent.getLongExtra("last_request", System.currentTimeMillis());
                    // The previous pendingHeartRate value is kept only when the intent carries last_request,
                    // otherwise it is reset to 0; lastUpdateTime falls back to the current time.
                    pendingHeartRate = intent.hasExtra("last_request") ? pendingHeartRate : 0;
                    commands.sendCommand(new BandProtocol.Request(true, BandProtocol.HEART_RATE, null, heartRateCallback));

                    // The reset goes in ahead of the start command, and only for a continuous
                    // measurement on a ready device that is not being closed.
                    if(BandDevice.getInstance().isReady() && intent.getBooleanExtra("continuous", false) && !intent.getBooleanExtra("close", false)) {
                        commands.sendCommand(new Command(BandProtocol.heartRateReset()));
                    }

                    // Zacni mereni na tepovce
                    commands.sendCommand(new Command(intent.getBooleanExtra("continuous", false) ? BandProtocol.heartRateContinuous(intent.getBooleanExtra("close", false)) : BandProtocol.heartRateManual()));

                }

            // An intent with none of the recognised extras leaves the batch empty, and then
            // nothing is executed.
            if(commands.getCommands() != null && !commands.getCommands().isEmpty()) {
                bandCommandHelper.enqueue(commands);
            }
            } catch (final Throwable ex) {
                // Any failure while building or handing over the batch drops the whole batch
                // silently. The wake lock is still released, and the null check covers a failure
                // inside newWakeLock itself.
                if(wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                return;
            }
            // The lock was taken with a 5000 ms timeout and may already have expired, so it is
            // released only while still held.
            if(wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

    };


    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (bandCommandHelper == null) {
                return;
            }

            PowerManager mgr = null;
            PowerManager.WakeLock wakeLock = null;
            try {
                // Keep the CPU awake while the requests are collected and handed over.
                mgr = (PowerManager) getSystemService(POWER_SERVICE);
                wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MiBandManagerService");
                // The timeout releases the lock after 5000 ms even if no release call runs.
                wakeLock.acquire(5000);
                final CommandBatch commands = new CommandBatch();

                if (intent.hasExtra("battery_info")) {

                    commands.sendCommand(new BandProtocol.Request(true, BandProtocol.BATTERY_INFO, null, new Callback("battery_info") {
                        @Override
                        public void onResult(ResultMap<String, String> data) {
                            // Charging is true only when the key exists and its value parses as
                            // "true"; a missing key means false.
                            BandDevice.getInstance().getBattery().onBatteryUpdate(MiBandManagerService.this, data.get("level"), data.get("timestamp"), data.containsKey("charging") && Boolean.valueOf(data.get("charging")));
                        }
                    }));
                }

                if (intent.hasExtra("steps")) {

                    if (intent.hasExtra("observable")) {
                        StepsSource.start(bandCommandHelper);
                    } else {
                        commands.sendCommand(new BandProtocol.Request(true, BandProtocol.STEPS, null, new Callback("steps") {
                            @Override
                            public void onResult(ResultMap<String, String> data) {
                                MiBandToolsWidget.updateWidgetsWith(MiBandManagerService.this, data.get("steps"), data.get("distance"), data.get("calories"), null, null);
                            }
                        }));

                        // The flag is true only if steps requests are enabled and version is at
                        // least 7.
                        commands.queueIf(BandProtocol.isEnabled() && BandProtocol.protocolVersion >= 7, new RawCommand(false, 22, new byte[]{5, 1}));
                    }
                }

                if (intent.hasExtra("heart_rate") && BandDevice.getInstance().isHeartRateEnabled()) {

                    if (intent.hasExtra("observable")) {
                        Event.observe(bandCommandHelper);
                    } else {
                        commands.sendCommand(new BandProtocol.Request(true, BandProtocol.HEART_RATE, null, heartRateCallback));
                    }
                }

                if (intent.hasExtra("sensor")) {
                    SensorDataProvider.startCollecting(bandCommandHelper);
                }

                if (intent.hasExtra("event")) {

                    // A missing "consumer" extra counts as false, so the event unregisters.
                    boolean consumer = intent.getBooleanExtra("consumer", false);

                    if (consumer) {
                        // Falls back to id 0 when the API is not ready.
                        BandEvents.subscribe(10, actionCallback, 4, BandDevice.getInstance().isReady() ? BandDevice.getInstance().getId() : 0);
                    } else {
                        BandEvents.unregister(bandCommandHelper);
                    }
                }

                // Only hand the commands over when something was queued; the observable, sensor
                // and event paths talk to bandCommandHelper directly.
                if (commands.getCommands() != null && !commands.getCommands().isEmpty()) {
                    bandCommandHelper.enqueue(commands);
                }
            } catch (Throwable t) {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                return;
            }

            // wakeLock is non-null here, since any failure before or at its creation returns from
            // the catch. Releasing now frees the CPU before the 5-second timeout would.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    };




    private BroadcastReceiver commandReceiver=new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(bandCommandHelper==null)
            {
                return;
            }

            PowerManager.WakeLock wakeLock=null;

            try
            {
                wakeLock=((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "MiBandManagerService");

                wakeLock.acquire(5000);

                CommandBatch commands=new CommandBatch();

                if(intent.hasExtra("vibration_feedback"))
                {
                    commands.setVibration(CommandFactory.buildVibration(intent.getIntExtra("count",2),
                            intent.getIntExtra("length",75),
                            intent.getIntExtra("delay",50)));
                }

                if(intent.hasExtra("time"))
                {
                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_TIME,CommandFactory.buildCurrentTime()));
                }

                if(intent.hasExtra("discoverable"))
                {
                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_CONFIGURATION,
                            CommandFactory.buildDiscoverable(intent.getBooleanExtra("discoverable",false))));
                }

                if(intent.hasExtra("anti_loss"))
                {
                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_CONFIGURATION,
                            CommandFactory.buildAntiLoss(intent.getBooleanExtra("anti_loss",false))));
                }

                if(intent.hasExtra("characteristic"))
                {
                    commands.sendCommand(new WriteCommand(UUID.fromString(intent.getStringExtra("characteristic")),intent.getStringExtra("payload")==null?
                            intent.getByteArrayExtra("payload"):
                            Utils.hexToBytes(intent.getStringExtra("payload"))));
                }

                if(intent.hasExtra("clearNotification"))
                {
                    if(BandDevice.getInstance().isSupported())
                    {
                        commands.sendPacket(true,30,CommandFactory.buildClear(intent.getIntExtra("clearNotification",0)));
                    }
                    else
                    {
                        commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_NOTIFICATION,
                                CommandFactory.buildClear(intent.getIntExtra("clearNotification",0))));
                    }
                }

                if(intent.hasExtra("mtu"))
                {
                    commands.sendCommand(new GattCommands.MtuCommand(intent.getIntExtra("mtu",0)));
                }

                if(intent.hasExtra("alarm"))
                {
                    Calendar calendar=Calendar.getInstance();
                    // Without an explicit time the alarm is set five minutes from now
                    calendar.setTimeInMillis(intent.getLongExtra("time",System.currentTimeMillis()+300000L));

                    int     index=intent.getIntExtra("index",2);
                    boolean enabled=intent.getBooleanExtra("enabled",true);
                    boolean snoozeEnabled=intent.getBooleanExtra("snoozeEnabled",true);
                    int     earlyBird=intent.getIntExtra("earlyBird",0);
                    int     repetition=intent.getIntExtra("repetition",0);

                    if(BandDevice.getInstance().isSupported())
                    {
                        commands.sendPacket(false,15,CommandFactory.buildAlarm(calendar,index,enabled,
                                snoozeEnabled,earlyBird,repetition));
                    }
                    else if(BandDevice.getInstance().isLegacy())
                    {
                        commands.sendPacket(true,144,CommandFactory.buildAlarm(calendar,index,enabled,
                                snoozeEnabled,earlyBird,repetition));
                    }
                    else
                    {
                        commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_CONTROL,
                                CommandFactory.buildAlarm(calendar,index,enabled,snoozeEnabled,earlyBird,repetition)));
                    }
                }

                if(intent.hasExtra("alarm_disable"))
                {
                    for(int index=0;index<CommandFactory.ALARM_COUNT;index++)
                    {
                        if(BandDevice.getInstance().isSupported())
                        {
                            commands.sendPacket(false,15,CommandFactory.buildAlarm(Calendar.getInstance(),index,false,
                                    false,0,0));
                        }
                        else if(BandDevice.getInstance().isLegacy())
                        {
                            commands.sendPacket(true,144,CommandFactory.buildAlarm(Calendar.getInstance(),index,false,
                                    false,0,0));
                        }
                        else
                        {
                            commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_CONTROL,
                                    CommandFactory.buildAlarm(Calendar.getInstance(),index,false,false,0,0)));
                        }
                    }
                }

                Command authCommand=null;

                if(intent.hasExtra("auth") && BandDevice.getInstance().isAuthSupported())
                {
                    if(intent.getBooleanExtra("pair",false) &&
                            !BandDevice.getInstance().isBonded() )
                    {
                        BandDevice.getInstance().requestPair(UUID.randomUUID().toString());
                        BandDevice.getInstance().save();
                    }

                    if(BandDevice.getInstance().isBonded())
                    {
                        authCommand=new AuthCommand(intent.getBooleanExtra("pair",false),BandDevice.getInstance().getAuthKey(),intent.getBooleanExtra("report_result",false));

                        commands.sendCommand(authCommand);
                    }
                }
                else if(intent.hasExtra("auth") && intent.hasExtra("pair") & !BandDevice.getInstance().isAuthSupported())
                {
                    BandDevice.getInstance().setConnected(true);

                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_PAIR,CommandFactory.PAIR_COMMAND));

                    authCommand=new WriteCommand(CommandFactory.CHARACTERISTIC_USER_INFO,BandDevice.getInstance().getUserInfo());

                    commands.sendCommand(authCommand);
                }

                if(intent.hasExtra("display") && BandDevice.getInstance().isAuthSupported())
                {
                    if(intent.hasExtra("lift_wrist"))
                    {
                        commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_CONFIGURATION,
                                CommandFactory.buildWrist(intent.getBooleanExtra("lift_wrist",true),null,null)));
                    }

                    if(intent.hasExtra("language"))
                    {
                        commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_CONFIGURATION,
                                CommandFactory.buildLanguage(MiBandManagerService.this)));
                    }
                }

                if(intent.hasExtra("sensor"))
                {
                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_SENSOR_CONTROL,CommandFactory.buildSensor(true,false,false)));
                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_SENSOR_CONTROL,CommandFactory.buildSensor(true,false,true)));
                    commands.sendCommand(new WriteCommand(CommandFactory.CHARACTERISTIC_SENSOR_CONTROL,CommandFactory.buildSensorStop(true)));
                }

                if(intent.hasExtra("firmware"))
                {
                    commands=new Firmware.FirmwareInfo(
                        BandDevice.getInstance(),
                        intent.hasExtra("bytes")?intent.getByteArrayExtra("bytes"):utils.FileUtils.readBytes(new File(intent.getStringExtra("file"))),
                        intent.getBooleanExtra("hr",false));
                }

                if(intent.hasExtra("font") && BandDevice.getInstance().isFontSupported())
                {
                    commands.sendCommand(new GattCommands.FontCommand(true,CommandFactory.CHARACTERISTIC_CONFIGURATION,new byte[]{0x0c},new Callback("font")
                    {
                        @Override
                        public void onResult(ResultMap<String,String> data)
                        {
                            if(data.containsKey("font_version") && Utils.isNumeric(data.get("font_version")))
                            {
                                BandDevice.getInstance().setFontVersion(
                                        Integer.valueOf(data.get("font_version")));

                                BandDevice.getInstance().setFontType(data.containsKey("font_type") &&
                                        Utils.isNumeric(data.get("font_type"))?
                                        Integer.valueOf(data.get("font_type")):
                                        0);

                                BandDevice.getInstance().save();

                                MiBandManagerService.this.bandCommandHelper.enqueue(new CommandBatch(
                                        new GattCommands.FontCommand(false,CommandFactory.CHARACTERISTIC_CONFIGURATION,null,this)));

                                if(!BandDevice.getInstance().isFontBusy() &&
                                        !intent.hasExtra("refresh_only"))
                                {
                                    byte[] fontBytes=Utils.readFile(CommandFactory.FONT_FILE_NAME);

                                    // No stored font file, use the bundled asset instead
                                    if(fontBytes==null)
                                    {
                                        fontBytes=CommandFactory.readAsset(context,CommandFactory.FONT_ASSET_NAME);
                                    }

                                    if(fontBytes!=null)
                                    {
                                        BandDevice.getInstance().setFontIndex(
                                                BandDevice.getInstance().getFontIndex()+1);

                                        MiBandManagerService.this.bandCommandHelper.enqueue(new Firmware.FirmwareInfo(BandDevice.getInstance(),
                                                fontBytes,false).setFont(true));
                                    }
                                }
                                else if(BandDevice.getInstance().isFontBusy())
                                {
                                    BandDevice.getInstance().setFontIndex(0);
                                }
                            }
                        }
                    }));
                }

                if(commands.getCommands()!=null && !commands.getCommands().isEmpty())
                {
                    bandCommandHelper.enqueue(commands);
                }
            }
            catch(Throwable ignored)
            {
            }
            finally
            {
                if(wakeLock!=null && wakeLock.isHeld())
                {
                    wakeLock.release();
                }
            }
        }
    };




    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (bandCommandHelper == null) {
                return;
            }

            PowerManager.WakeLock screenWakeLock = null;
            try {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                screenWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MiBandManagerService");
                // The timed acquire lets the lock lapse after 5 seconds even if the finally block
                // never releases it.
                screenWakeLock.acquire(5000);

                boolean screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
                boolean screenOffInCall = screenOff && MiBandPhoneStateReceiver.isCallInProgress();

                //screen went off while the phone state receiver's flag is set - use the wildcard contact id
                if (screenOffInCall) {
                    // This overwrites the "id" extra, so both the contact lookup and
                    // LastMissedCommand below receive the wildcard instead of the original id.
                    intent.putExtra("id", "contact://**");
                }

                //any other screen event, or screen off with the flag set - notify and queue band commands
                if (!screenOff || screenOffInCall) {
                    Notifications.Sender.send(MiBandManagerService.this,
                            Contacts.Lookup.find(MiBandManagerService.this, intent.getStringExtra("id")));
                    bandCommandHelper.sendCommand(new Command().withType(CommandType.SCREEN_CHANGED));
                    bandCommandHelper.sendCommand(new Commands.LastMissedCommand(intent.getStringExtra("id"),
                            intent.getBooleanExtra("finishTaskInProgress", false),
                            intent.getBooleanExtra("forceClearLastMissed", false)));
                }

                // Screen-off actions start only if enabled and not already running, so repeated
                // screen-off broadcasts do not start them twice.
                if (screenOff
                        && ScreenOffActions.isEnabled(MiBandManagerService.this)
                        && !ScreenOffActions.isRunning(MiBandManagerService.this)) {
                    ScreenOffActions.start(MiBandManagerService.this);
                }

                //on screen off, send the current time to the band off the main thread
                if (screenOff && MiBandManagerService.this.bandConnection != null) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            // The field is checked again because it may have been cleared between
                            // scheduling and the background run.
                            if (MiBandManagerService.this.bandConnection != null) {
                                try {
                                    BandConnection connection = MiBandManagerService.this.bandConnection;
                                    long time = System.currentTimeMillis();
                                    byte[] parameters = SyncParameters.VALUES;
                                    // Array bytes are signed and promoted to int, so the product
                                    // below is computed in int and can be negative.
                                    int base = parameters[0] * 6;
                                    byte factor = parameters[19];
                                    connection.send(time, base * factor * factor);
                                } catch (Throwable ignored) {
                                }
                            }
                            return null;
                        }
                    }.execute();
                }
            } catch (Throwable ignored) {
            } finally {
                // The timed lock may already have expired, so it is released only while still
                // held.
                if ((null != screenWakeLock) && screenWakeLock.isHeld()) {
                    screenWakeLock.release();
                }
            }
        }
    };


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
			AlarmScheduler.set(context, System.currentTimeMillis() + 1000L, MiBandManagerService.createPingIntent(context, null));
		}

	};

	/**
	 * Receiver for timezone changes. When the offset differs from the stored one, notifications are rebuilt and the
	 * change is posted.
	 */
	private BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (bandCommandHelper == null) {
				return;
			}
			// A null offset always counts as a change, so the first broadcast after bandCommandHelper is
			// set rebuilds. The Integer is unboxed, so offsets compare by value.
			if (timeZoneOffset == null || timeZoneOffset != TimeZone.getDefault().getOffset(System.currentTimeMillis())) {
				// Offset at the current instant in milliseconds, daylight saving included; UTC+2
				// gives 7200000.
				timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
				NotificationManagerCompat.from(context).cancel(FOREGROUND_NOTIFICATION_ID);
				buildNotificationViews();
				updateForegroundNotification();

				bandCommandHelper.enqueue(new CommandBatch(new WriteCommand(CommandFactory.CHARACTERISTIC_TIME, CommandFactory.buildCurrentTime())));
			}
		}

	};
	private CharacteristicMap.Store userPresentReceiver = new CharacteristicMap.Store();
	private final ActiveDeviceSet.Callback activeDevicesCallback = new ActiveDeviceSet.Callback() {
		@Override
		public void onDeviceChanged(int deviceId, boolean fresh) {
			// A fresh device keeps the connection and sends the first reason. Otherwise the
			// connection is notified and dropped. Nothing is done without a connection.
			if(fresh && MiBandManagerService.this.bandConnection != null) {
				MiBandManagerService.this.bandConnection.notifyWithReason(DisconnectReason.VALUES[0]);
			} else if (MiBandManagerService.this.bandConnection != null) {
				MiBandManagerService.this.bandConnection.disconnectAndNotify();
				MiBandManagerService.this.bandConnection = null;
			}
		}

		@Override
		public void onDeviceRemoved(int deviceId) {
			if (MiBandManagerService.this.bandConnection != null) {
				MiBandManagerService.this.bandConnection.disconnectAndNotify();
				MiBandManagerService.this.bandConnection = null;
			}
			// This runs even when no connection existed.
			bandCommandHelper.checkConnection(true, false);
			bandCommandHelper.refresh();
		}
	};




    private Callback heartRateCallback = new Callback("heart_rate") {
        @Override
        public void onResult(final ResultMap<String, String> params) {
            if (!BandProtocol.isReading(params.get("heart_rate"))) {
                if (BandDevice.getInstance().isDoubleCheckEnabled()) {
                    if (pendingHeartRate > 0 && pendingHeartRate < 221)
                    {
                        BandDevice.getInstance().publishHeartRate(MiBandManagerService.this, pendingHeartRate, true);
                        pendingHeartRate = 0;
                    }
                    else if (pendingHeartRate < 223) {
                        // Advances the retry marker 0 to 221, 221 to 222, 222 to 223, sending one
                        // read per step, so at most three re-requests go out before it stops at
                        // 223.
                        pendingHeartRate = (pendingHeartRate >= 221) ? pendingHeartRate + 1 : 221;
                        LocalBroadcastManager.getInstance(MiBandManagerService.this).sendBroadcast(new Intent("read").putExtra("heart_rate", true).putExtra("continuous", false).putExtra("last_request", lastUpdateTime));
                    }
                }
                return;
            }
            if (!BandDevice.getInstance().isHeartRateContinuous() || lastUpdateTime == 0) {
                lastUpdateTime = System.currentTimeMillis();
            }
            // While bound, readings arriving more than 15 s from lastUpdateTime are dropped.
            if (BandDevice.getInstance().isBound() && Math.abs(lastUpdateTime - System.currentTimeMillis()) > 15000) {
                return;
            }
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm transactionRealm) {
                        // A missing or non-numeric value throws here; Realm cancels the
                        // transaction and the catch below drops the reading.
                        int value = Integer.valueOf(params.get("heart_rate"));
                        HeartRate heartRate;
                        if (lastUpdateTime > 0) {
                            // A reading 5 s or more after the last timestamp gets a fresh
                            // timestamp, so it becomes a new row instead of overwriting the older
                            // one.
                            if (connected && Math.abs(lastUpdateTime - System.currentTimeMillis()) >= 5000) {
                                lastUpdateTime = System.currentTimeMillis();
                            }
                            heartRate = transactionRealm.where(HeartRate.class).equalTo("timestamp", lastUpdateTime).findFirst();
                            if (BandDevice.getInstance().isDoubleCheckEnabled()) {
                                // Any nonzero pendingHeartRate, including retry markers, counts as the second
                                // reading. The lower of it and the stored row is saved.
                                if (pendingHeartRate > 0) {
                                    pendingHeartRate = 0;
                                    if (heartRate != null && value > heartRate.getValue()) {
                                        BandDevice.getInstance().publishHeartRate(MiBandManagerService.this, heartRate.getValue(), true);
                                        // Returning here commits the transaction with the stored
                                        // row unchanged.
                                        return;
                                    } else {
                                        BandDevice.getInstance().publishHeartRate(MiBandManagerService.this, value, true);
                                    }
                                } else {
                                    // The first reading is kept pending and still written to the
                                    // row below, because there is no return.
                                    pendingHeartRate = value;
                                    LocalBroadcastManager.getInstance(MiBandManagerService.this).sendBroadcast(new Intent("read").putExtra("heart_rate", true).putExtra("continuous", false).putExtra("last_request", lastUpdateTime));
                                }
                            } else {
                                // Dampen implausible jumps against the latest reading of the past two minutes
                                RealmResults<HeartRate> previousHeartRates = transactionRealm.where(HeartRate.class)
                                        .lessThan("timestamp", lastUpdateTime)
                                        .greaterThan("timestamp", System.currentTimeMillis() - 120000)
                                        .sort("timestamp", Sort.DESCENDING)
                                        .findAll();
                                if (!previousHeartRates.isEmpty()) {
                                    HeartRate prev = previousHeartRates.first();
                                    if (value > prev.getValue()) {
                                        long absDiffInSeconds = Math.abs(System.currentTimeMillis() - prev.getTimestamp()) / 1000;
                                        // Only rising values are limited. Example: not connected,
                                        // previous reading 30 s ago, limit 30. From 46 to 90 s the
                                        // limit is 40, past 90 s it is 100, and connected it is
                                        // always 80.
                                        int acceptableMaxDiff = connected ? 80 : 40;
                                        if (!connected) {
                                            if (absDiffInSeconds <= 20) {
                                                acceptableMaxDiff = 25;
                                            } else if (absDiffInSeconds <= 45) {
                                                acceptableMaxDiff = 30;
                                            } else if (absDiffInSeconds > 90) {
                                                acceptableMaxDiff = 100;
                                            }
                                        }
                                        int posDiff = HeartRateFilter.rise(value, prev.getValue());
                                        if (posDiff >= acceptableMaxDiff) {
                                            value = HeartRateFilter.dampedValue(prev.getValue(), 10);
                                        }
                                    }
                                }
                            }
                        } else {
                            heartRate = null;
                        }
                        if (heartRate == null) {
                            heartRate = transactionRealm.createObject(HeartRate.class);
                        }
                        heartRate.setTimestamp(lastUpdateTime);
                        heartRate.setValue(value);
                        // Unsynced users save every reading. Synced users save only through the
                        // paired read above.
                        if (!BandDevice.getInstance().isDoubleCheckEnabled()) {
                            BandDevice.getInstance().publishHeartRate(MiBandManagerService.this, value, false);
                        }
                    }
                });
            } catch (Throwable ignore) {
            }
        }
    };






    /**
     * Dispatches band action codes by type; for button and band-state events, data goes unchanged
     * to the notification managers.
     */
    private BandEvents.ActionCallback<Integer, Integer> actionCallback = new BandEvents.ActionCallback<Integer, Integer>() {

        @Override
        public void accept(Integer type, Integer data) {
            // Comparing unboxes type, so a null type throws NullPointerException here.
            if (type == 7) {
                PhoneActions.dismissOrMute(true, false, false);
            } else if (type == 9) {
                PhoneActions.dismissOrMute(false, true, false);
            } else if (type == 4) {
                BandButtonHandler.getButtonController().getNotificationHelper().onBandEvent(EventType.BUTTON, data);
                // A button press while the phone is ringing also sends the third command flag,
                // after the managers have started.
                if (MiBandPhoneStateReceiver.isRinging())
                    PhoneActions.dismissOrMute(false, false, true);
                return;
            } else {
                ButtonEventHandler helper;
                EventType button;
                // Types 11, 1, 2 and 3 differ only in which band event the shared call below
                // passes.
                if (type == 11) {
                    helper = BandButtonHandler.getButtonController().getNotificationHelper();
                    button = EventType.BUTTON_LONG;
                } else if (type == 1) {
                    helper = BandButtonHandler.getButtonController().getNotificationHelper();
                    button = EventType.SLEEPING;
                } else if (type == 2) {
                    helper = BandButtonHandler.getButtonController().getNotificationHelper();
                    button = EventType.AWAKING;
                } else if (type == 3) {
                    helper = BandButtonHandler.getButtonController().getNotificationHelper();
                    button = EventType.GOAL_REACHED;
                } else if (type < 253 && type >= 0) {
                    // other codes in this range are ignored
                    return;
                } else {
                    // anything outside 0..252 is a notification hash
                    LocalBroadcastManager.getInstance(MiBandManagerService.this).sendBroadcast(new Intent("mark_as_read").putExtra("notificationHash", type));
                    return;
                }

                helper.onBandEvent(button, data);
                return;
            }

            // Reached only for types 7 and 9, because every other branch returns before this line.
            PhoneActions.onHandled();
        }
    };
}
