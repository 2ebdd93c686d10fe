package autodetect;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.service.BandDevice;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import cz.fendezo.mibandtools.widget.ChangelogDialog;
import cz.fendezo.mibandtools.widgetapp.MiBandToolsWidget;

import settings.AppSettings;
import util.PackageChecker;
import util.ToastUtils;
import utils.BluetoothUtils;

import static autodetect.NotificationAccess.isNotificationAccessRequired;

/**
 * Finds the band when none is set up (among the bands the companion app holds connected), connects
 * the manager service to it, and shows each step in a dialog; shows the changelog as it ends.
 * Manages autodetect related dialogs and the timed checks of a connection attempt.
 */
public class AutodetectDialogs {
    /**
     * Shown once the current dialog is dismissed.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    private MaterialDialog dialog;
    private boolean detecting;
    private boolean dismissed;
    /**
     * Starts as NONE, so neither release method does anything until the state changes.
     */
    private ConnectionState state = ConnectionState.NONE;
    private Context context;
    private boolean busy;
    private boolean showing;
    private boolean background;
    private boolean deferAccessPrompt;
    private boolean keepDialogWhenDone;

    /**
     * The service's "miband_status" while the search runs: 4 a band was found, 2 it is connected.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("status", -1);
            if (status == 4) {
                scheduleConnectionChecks();
            } else if (status == 2) {
                checkConnecting();
            }
        }
    };

    public AutodetectDialogs(Context context) {
        this.context = context;
    }

    /**
     * The user can close this dialog with the OK button, with back, or by touching outside it.
     */
    private MaterialDialog buildNotFoundDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.autodetect_not_found_dialog_title)
                .content(R.string.autodetect_not_found_dialog_content)
                .iconRes(R.drawable.ic_settings_bluetooth_black_48dp)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .autoDismiss(true)
                .positiveText(R.string.ok)
                .build();
    }

    // Marks the dialog as dismissed and refreshes the widgets.
    private void onNotFoundDialogDismissed(DialogInterface di) {
        dismissed = true;
        MiBandToolsWidget.requestUpdate(context);
    }

    /**
     * Releases the services only while a connection attempt is in progress, in either connecting
     * state; any other state leaves them running.
     */
    private void releaseIfConnecting() {
        // Reads the field once so both comparisons test the same value.
        ConnectionState state = this.state;
        if (state == ConnectionState.CONNECTING
                || state == ConnectionState.CONNECTING_BGT) {
            MiBandManagerService.releaseServices();
        }
    }

    private void releaseConnectingService() {
        ConnectionState state = this.state;
        if (state == ConnectionState.CONNECTING
                || state == ConnectionState.CONNECTING_BGT) {
            MiBandManagerService.releaseServices();
        }
    }

    /**
     * Builds the install prompt; its button handlers use the context field.
     */
    private MaterialDialog buildInstallDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.autodetect_install_mifit_title)
                .content(R.string.autodetect_install_mifit_content)
                .positiveText(R.string.install_now)
                .negativeText(R.string.cancel)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .iconRes(R.mipmap.ic_launcher)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialogBuilder, DialogAction which) {
                        MiFitHelper.launchMiFit(context, MiFitHelper.getMiFitIntent());
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialogBuilder, DialogAction which) {
                        // Dismiss and clear the field before the install check, so the dismissed
                        // dialog is never reused, whichever branch runs.
                        dialogBuilder.dismiss();
                        dialog = null;

                        // Installation is checked again at click time, with the same intent the
                        // install button launches; if it is still missing, a message is shown and
                        // MiFit is not started.
                        if (!MiFitHelper.isMiFitInstalled(context, MiFitHelper.getMiFitIntent())) {
                            ToastUtils.show(context, R.string.autodetect_install_mifit_not_installed, true);
                        } else {
                            startMiFit();
                        }
                    }
                })
                .build();
    }

    /**
     * Opens the companion app, where the band is paired.
     */
    private void startMiFit() {
        MiFitHelper.launchMiFit(context, context.getPackageManager().getLaunchIntentForPackage(MiFitHelper.PACKAGES[0]));
    }

    /**
     * Only an OK label and no listener are set, and back and outside touches close it, unlike the
     * install dialog.
     */
    private MaterialDialog buildNotConnectedDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.autodetect_not_connected_dialog_title)
                .content(R.string.autodetect_not_connected_dialog_content)
                .iconRes(R.drawable.ic_sync_problem_black_48dp)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .positiveText(R.string.ok)
                .build();
    }

    /**
     * Takes a discovered device as the band when it is a supported one and differs from the stored address.
     * @return true if the device was taken as the new band
     */
    public static boolean onDeviceDiscovered(Context context, BluetoothDevice device) {
        boolean found = false;
        if (context != null && device != null
                && !AppSettings.getInstance().getIgnoredDevices().contains(device.getAddress())) {
            // A locked device is never replaced, even by a supported one.
            if (AppSettings.getInstance().isDeviceLocked()) {
                return false;
            }
            if (BandDevices.isSupported(device)
                    && !device.getAddress().equalsIgnoreCase(AppSettings.getInstance().getBandAddress())) {
                AppSettings.getInstance().setBandAddress(device.getAddress());
                BandDevices.register(device);
                AppSettings.getInstance().save();
                found = true;
                ToastUtils.show(context, R.string.miband_found, true);
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent("miband_status").putExtra("status", 4));
            }
        }
        return found;
    }

    private void scheduleCheckIfConnecting() {
        ConnectionState state = this.state;
        if (state == ConnectionState.CONNECTING || state == ConnectionState.CONNECTING_BGT) {
            // Checks again in 10 seconds (10000 ms) while still connecting.
            scheduleConnectionCheck(context, 10000L);
        }
    }

    /**
     * Asks the service for the link's status after the delay; a connected band ends the attempt.
     */
    private void scheduleConnectionCheck(Context context, long delay) {
        new Handler().postDelayed(() -> LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("miband_status_request")), delay);
    }

    private void releaseServicesIfConnecting() {
        ConnectionState state = this.state;
        if (state == ConnectionState.CONNECTING || state == ConnectionState.CONNECTING_BGT) {
            MiBandManagerService.releaseServices();
        }
    }

    private void stopScanIfUnlocked() {
        if (!AppSettings.getInstance().isDeviceLocked()) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.cancelDiscovery();
            }
        }
    }

    /**
     * Decides whether a check may run now, limited to one per interval; the stored check time is reset otherwise.
     * @return true if the check time was updated and a check may run
     */
    private boolean shouldCheckNow(Context context) {
        if (!BluetoothUtils.isBluetoothEnabled(context)) {
            // Five minutes (300000 ms) while not interactive, one hour (3600000 ms) while
            // interactive.
            int interval = !isInteractive(context) ? 300000 : 3600000;
            // A stored time of 0 means no check is recorded, so the check runs at once; Math.abs
            // treats a stored time ahead of the clock like one behind it.
            if (AppSettings.getInstance().getLastCheckTime() != 0L
                    && Math.abs(System.currentTimeMillis() - AppSettings.getInstance().getLastCheckTime()) <= interval) {
                if (isInteractive(context)) {
                    context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return false;
            }
            AppSettings.getInstance().setLastCheckTime(System.currentTimeMillis());
            AppSettings.getInstance().save();
            return true;
        }
        // With Bluetooth on this always returns false; clearing the time lets the next
        // Bluetooth-off call check without waiting.
        if (!isInteractive(context)) {
            // Reset the stored check time
            AppSettings.getInstance().setLastCheckTime(0L);
            AppSettings.getInstance().save();
        }
        return false;
    }

    private static boolean isInteractive(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    private void onSearchingDismissed(final DialogInterface di) {
        ChangelogDialog.setDialogShown(true);
        ChangelogDialog.setOnDismissListener(progressDialog -> {
            requestStatus(progressDialog);
        }, false);
        ChangelogDialog.showChangelog(context, false);
    }

    private MaterialDialog buildSearchingDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.autodetect_searching_title)
                .content(R.string.autodetect_searching_content)
                .iconRes(R.drawable.ic_bluetooth_searching_black_48dp)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .build();
    }

    /**
     * Acts only while a connection attempt is pending. Services are released before the state
     * becomes DONE_NOT_CONNECTED, and other states are left untouched.
     */
    private void stopConnectingIfPending() {
        if (state == ConnectionState.CONNECTING || state == ConnectionState.CONNECTING_BGT) {
            MiBandManagerService.releaseServices();
            onStateChanged(ConnectionState.DONE_NOT_CONNECTED);
        }
    }

    public static boolean startAutodetectSearch(Context context, long m) {
        if (context == null) return false;
        // Switches to the application context before building the intent, so the caller's own
        // context is not what gets passed on.
        context = context.getApplicationContext();
        return startAutodetectInternal(context, new Intent(context, MiBandToolsActivity.class), m);
    }

    public static boolean startAutodetectInternal(Context context, Intent returnTo, long m) {
        if (context == null) return false;
        // Any Throwable, Errors included, makes this return false, so callers cannot tell a
        // failure from a refused start.
        try {
            context = context.getApplicationContext();
            // The notification and launch happen only when canStart allows it.
            if (BandSearch.canStart(context, MiFitHelper.PACKAGES)) {
                ToastUtils.show(context, R.string.autodetect_searching_mi_fit, true);
                BandSearch.launch(context, returnTo, false, m);
                return true;
            }
        } catch (Throwable t) {
            // any failure is reported as "not started"
        }
        return false;
    }

    private void requestStatus(final DialogInterface dialog) {
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("miband_status_request"));
    }

    private MaterialDialog buildConnectingDialog() {
        return new MaterialDialog.Builder(context)
                .title(R.string.autodetect_connecting_title)
                .content(R.string.autodetect_connecting_content)
                .iconRes(R.drawable.ic_bluetooth_connected_black_48dp)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .build();
    }

    private void handleDismiss(final DialogInterface dialog) {
        // Cleared before the listener runs, so the listener already sees the dialog as not
        // showing.
        showing = false;
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }

    private void releaseConnectingState() {
        if (state == ConnectionState.CONNECTING || state == ConnectionState.CONNECTING_BGT) MiBandManagerService.releaseServices();
    }

    /**
     * Called from timer 45 seconds after the search started.
     * If the search is still running, it is reset, later if it was started only recently.
     */
    private void checkSearchState() {
        if (state == ConnectionState.SEARCHING || state == ConnectionState.SEARCHING_BGT) {
            // Reached at 45 s; a reset deferred by 15 s lands at 60 s, still before the 95 s
            // timeout.
            if (BandSearch.isRecentlyStarted(10000L)) {
                // started only recently, give it 15 more seconds
                new Handler().postDelayed(() -> stopScanIfUnlocked(), 15000L);
            } else {
                stopScanIfUnlocked();
            }
        }
    }

    /**
     * Called from timer 95 seconds after the search started.
     * If the search is still running, it ends with the not found result.
     */
    private void onSearchTimeout() {
        // The timers are posted without keeping a handle, so this state check is what stops a
        // finished or reset search from ending as not found.
        if (state == ConnectionState.SEARCHING || state == ConnectionState.SEARCHING_BGT) {
            // the band has not been found
            stopScanIfUnlocked();
            onStateChanged(ConnectionState.DONE_NOT_FOUND);
        }
    }

    /**
     * Looks for a band among the connected Bluetooth devices unless a band is already connected,
     * then resets the search and schedules its checks.
     */
    private void startSearch() {
        LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver, new IntentFilter("miband_status"));
        if (context != null && !BandDevice.getInstance().isConnected()) {
            BluetoothDevice notAddedDevice = null;
            try {
                BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                if (btManager != null) {
                    List<BluetoothDevice> btDevices = btManager.getConnectedDevices(BluetoothProfile.GATT);
                    if (btDevices != null) {
                        for (BluetoothDevice device : btDevices) {
                            boolean isMiBand = BandDevices.isSupported(device);
                            if (isMiBand) {
                                // Only the last matching band in the list is kept.
                                notAddedDevice = device;
                            } else if (onDeviceDiscovered(context, device)) {
                                // try again after 5 seconds
                                new Handler().postDelayed(() -> releaseServicesIfConnecting(), 5000L);
                                // Returning here skips the reset and the 45 s and 95 s checks,
                                // so no search timers run on this path.
                                return;
                            }
                        }
                    }
                    if (notAddedDevice != null) {
                        // The matched band is checked only after the whole list is scanned, so a
                        // non-band device that passes onDeviceDiscovered takes precedence.
                        if (onDeviceDiscovered(context, notAddedDevice)) {
                            // try again after 5 seconds
                            new Handler().postDelayed(() -> releaseServicesIfConnecting(), 5000L);
                            return;
                        }
                    }
                }
            } catch (Throwable t) {}
        }

        // Reached when a band is already connected, the context is null, no device triggered a
        // retry, or the lookup threw.
        stopScanIfUnlocked();
        // check the search state after 45 seconds, end the search at the latest after 95 seconds
        new Handler().postDelayed(() -> checkSearchState(), 45000L);
        new Handler().postDelayed(() -> onSearchTimeout(), 95000L);
    }

    /**
     * Releases the services if a connection is still in progress.
     */
    private void releaseServicesOnConnectTimeout() {
        if (state == ConnectionState.CONNECTING || state == ConnectionState.CONNECTING_BGT) {
            MiBandManagerService.releaseServices();
        }
    }

    /**
     * Broadcasts a Mi Band status request.
     */
    private void sendStatusRequest(DialogInterface dialogInterface) {
        LocalBroadcastManager broadcastHelper = LocalBroadcastManager.getInstance(context);
        broadcastHelper.sendBroadcast(new Intent("miband_status_request"));
    }

    /**
     * A band is set up: its address is in the settings.
     */
    private static boolean isBandSet() {
        return !TextUtils.isEmpty(AppSettings.getInstance().getBandAddress());
    }

    public void autodetect() {
        // Without Bluetooth on, autodetection leaves the current state untouched.
        if(!BluetoothUtils.isBluetoothEnabled(context)) {
            return;
        }

        // The companion app is requested only when neither package is installed and the device is
        // not ready.
        if(!PackageChecker.isAnyInstalled(context, "com.xiaomi.hm.health", "com.huami.watch.hmwatchmanager") && !isBandSet()) {
            onStateChanged(ConnectionState.MI_FIT_OR_AMAZFIT_APPLICATION);
            return;
        }

        // Notification access is checked before scanning. If the app is installed and the device
        // is not ready, a scan still starts from here.
        if(isNotificationAccessRequired(context)) {
            onStateChanged(ConnectionState.NOTIFICATION_ACCESS);
            if(PackageChecker.isAnyInstalled(context, "com.xiaomi.hm.health", "com.huami.watch.hmwatchmanager") && !isBandSet()) {
                onStateChanged(ConnectionState.SEARCHING_BGT);
                startSearch();
            }

            return;
        }

        if(PackageChecker.isAnyInstalled(context, "com.xiaomi.hm.health", "com.huami.watch.hmwatchmanager") && !isBandSet()) {
            onStateChanged(ConnectionState.SEARCHING);
            startSearch();
            return;
        }

        // Reached only when the device is ready, whether or not the app is installed.
        onStateChanged(ConnectionState.DONE);
    }

    public void checkNotificationAccess(Context context) {
        if(BluetoothUtils.isBluetoothEnabled(context) && isNotificationAccessRequired(context)) {
            onStateChanged(ConnectionState.DONE_CHECK_NOTIFICATION_ACCESS);
        }
    }

    public void checkConnecting() {
        if(state == ConnectionState.NONE || state == ConnectionState.DONE) {
            return;
        }

        // a pending connection counts as success and is reported to the user
        if(state == ConnectionState.CONNECTING || state == ConnectionState.CONNECTING_BGT) {
            ToastUtils.show(context, R.string.autodetect_miband_connected, true);
            onStateChanged(ConnectionState.DONE);
            return;
        }

        // fallback
        state = ConnectionState.DONE;
    }

    public void markDone() {
        // Repeated calls skip onStateChanged once the state is DONE.
        if(state == ConnectionState.DONE) {
            return;
        }

        onStateChanged(ConnectionState.DONE);
    }

    public void markDoneFromReceiver() {
        if(state == ConnectionState.DONE) {
            return;
        }

        onStateChanged(ConnectionState.DONE);
    }

  public boolean isDone() {
    return (state == ConnectionState.DONE);
  }

  public void scheduleConnectionChecks() {
    // NONE and DONE schedule nothing, but the other DONE_* states still restart the checks.
    if (state != ConnectionState.NONE && state != ConnectionState.DONE) {
      // NOTIFICATION_ACCESS is not flagged background, so it is named here explicitly to get the
      // background connecting state.
      onStateChanged(
          (state.background || state == ConnectionState.NOTIFICATION_ACCESS)
              ? ConnectionState.CONNECTING_BGT : ConnectionState.CONNECTING);

      // follow-up checks while the connection attempt is still running
      new Handler().postDelayed(() -> releaseIfConnecting(),
          30000L);
      // Each Handler binds to the calling thread's Looper, so this must run on a Looper thread.
      // None of the six posted checks is cancelled here.
      new Handler()
          .postDelayed(() -> releaseConnectingService(),
          60000L);
      new Handler().postDelayed(() -> scheduleCheckIfConnecting(),
          75000L);
      new Handler().postDelayed(() -> releaseServicesOnConnectTimeout(),
          90000L);
      new Handler().postDelayed(() -> releaseConnectingState(),
          120000L);
      new Handler().postDelayed(() -> stopConnectingIfPending(),
          150000L);
    }
  }

  /**
   * Also stops listening to the service's status.
   */
  public void dismissDialog() {
    LocalBroadcastManager.getInstance(context).unregisterReceiver(statusReceiver);
    if (dialog != null) {
      try {
        dialog.dismiss();
      } catch (Throwable ignored) {
      }
      // Cleared even when dismiss throws, so a repeat call does nothing.
      dialog = null;
    }
  }

  private enum ConnectionState {
    NONE, MI_FIT_OR_AMAZFIT_APPLICATION, NOTIFICATION_ACCESS(false, true), SEARCHING, SEARCHING_BGT(true), CONNECTING,
    CONNECTING_BGT(true), DONE, DONE_NOT_FOUND, DONE_NOT_CONNECTED, DONE_CHECK_NOTIFICATION_ACCESS;

    /**
     * A background state keeps the dialog shown and shows none of its own.
     */
    private boolean background;
    /**
     * After a state that requires access, DONE keeps its dialog up.
     */
    private boolean requiresAccess;

    ConnectionState() {
      this(false);
    }

    ConnectionState(boolean background) {
      this.background = background;
      requiresAccess = false;
    }

    ConnectionState(boolean background, boolean requiresAccess) {
      this.background = background;
      this.requiresAccess = requiresAccess;
    }
  }

    /**
     * Builds the notification access prompt. Back presses and outside touches are ignored, so only
     * the buttons close it.
     */
    private MaterialDialog createNotificationAccessDialog() {
        boolean alreadyGranted = false;
        // Any failure reading the flag leaves it false, which selects the first-time message.
        try {
            alreadyGranted = PreferenceManager.getDefaultSharedPreferences(this.context)
                    .getBoolean("notification_access_already_granted", false);
        } catch (Throwable e) {}
        boolean listenerNotRunning = false;
        // A failed check counts as the listener running, so a user who already granted access then
        // sees the already-granted text.
        try {
            listenerNotRunning = NotificationAccess.isListenerNotRunning(this.context);
        } catch (Throwable e) {}
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context)
                .title(R.string.notification_access);
        Context context = this.context;
        AutodetectDialogs owner = this;
        // The message depends on whether access was granted before and whether the listener runs
        return builder.content(context.getString(alreadyGranted
                ? listenerNotRunning ? R.string.notification_access_service_not_running
                : R.string.notification_access_content_already_granted : R.string.notification_access_content,
                context.getString(R.string.app_name)))
                .iconRes(R.mipmap.ic_launcher)
                .limitIconToDefaultSize()
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.ok)
                .neutralText(R.string.more_info)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                NotificationAccess.openNotificationAccessSettings(AutodetectDialogs.this.context);
                AutodetectDialogs.this.dialog = null;
                AutodetectDialogs target;
                ConnectionState newState;
                // Only the background search and connect states move on, to plain searching and
                // connecting. Any other state stays unchanged.
                if (AutodetectDialogs.this.state == ConnectionState.SEARCHING_BGT) {
                    target = AutodetectDialogs.this;
                    newState = ConnectionState.SEARCHING;
                } else {
                    if (AutodetectDialogs.this.state != ConnectionState.CONNECTING_BGT) {
                        return;
                    }
                    target = AutodetectDialogs.this;
                    newState = ConnectionState.CONNECTING;
                }
                target.onStateChanged(newState);
            }
        }).onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Reuses this dialog's builder with the detail text and no neutral button, so the
                // detail view offers no further "more info".
                dialog.getBuilder()
                        .content(AutodetectDialogs.this.context.getString(R.string.notification_access_detail_content,
                        AutodetectDialogs.this.context.getString(R.string.app_name)))
                        .neutralText(null)
                        .build()
                        .show();
            }
        }).dismissListener(di -> owner.handleDismiss(di))
                .cancelListener(di -> owner.onNotFoundDialogDismissed(di))
                .build();
    }

    /**
     * Synchronized so that state changes, dismissals and shows from different callers run one at a
     * time.
     */
    private synchronized void onStateChanged(ConnectionState newState) {
        ConnectionState oldState = this.state;
        ConnectionState done = ConnectionState.DONE;
        boolean showDialog = false;

        // Once the state is DONE it never changes here again, but the dismiss and show steps below
        // still run.
        if (oldState != done) {
            // A search reported while connecting does not replace the connecting dialog
            if ((oldState == ConnectionState.CONNECTING || oldState == ConnectionState.CONNECTING_BGT)
                    && (newState == ConnectionState.SEARCHING || newState == ConnectionState.SEARCHING_BGT)) {
                return;
            }
            state = newState;

            if ((newState == done || newState == ConnectionState.NOTIFICATION_ACCESS)
                    && BluetoothUtils.isBluetoothEnabled(context)) {
                // When prompts are deferred, or the state is NOTIFICATION_ACCESS, the changelog is
                // not shown now; only its listener is stored.
                if (!deferAccessPrompt && newState != ConnectionState.NOTIFICATION_ACCESS) {
                    ChangelogDialog.setOnDismissListener(di -> sendStatusRequest(di), false);
                    ChangelogDialog.showChangelog(context, false);
                } else {
                    // Shown later, once the current dialog is dismissed
                    onDismissListener = di -> onSearchingDismissed(di);
                }
            }
        }

        // All three outcomes collapse to DONE, so later calls skip the state update above.
        if (newState == ConnectionState.DONE_NOT_FOUND || newState == ConnectionState.DONE_NOT_CONNECTED || newState == ConnectionState.DONE_CHECK_NOTIFICATION_ACCESS) {
            state = done;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("miband_status_request")); /* Request a status update */
        }

        // A state that keeps its dialog does not show a second one
        boolean canShow = true;
        if (state.background && dialog != null) {
            canShow = false;
        }

        if (!state.background) {
            if (dialog != null) {
                // Leaves the current dialog up, and shows nothing new, when the previous state
                // asked to keep it and DONE arrives.
                if (!keepDialogWhenDone || newState != done) {
                    try {
                        dialog.dismiss();
                    } catch (Throwable ignored) {
                    }

                    dialog = null;
                    showDialog = canShow;
                }
            } else {
                showDialog = canShow;
            }
        } else {
            showDialog = canShow;
        }

        // States without a builder, such as DONE, leave the dialog field unchanged.
        if (newState == ConnectionState.MI_FIT_OR_AMAZFIT_APPLICATION) {
            dialog = buildInstallDialog();
        } else if (newState != ConnectionState.NOTIFICATION_ACCESS && newState != ConnectionState.DONE_CHECK_NOTIFICATION_ACCESS) {
            if (newState == ConnectionState.SEARCHING) {
                dialog = buildSearchingDialog();
            } else if (newState == ConnectionState.CONNECTING) {
                dialog = buildConnectingDialog();
            } else if (newState == ConnectionState.DONE_NOT_FOUND) {
                dialog = buildNotFoundDialog();
            } else if (newState == ConnectionState.DONE_NOT_CONNECTED) {
                dialog = buildNotConnectedDialog();
            }
        } else {
            dialog = createNotificationAccessDialog();
        }

        // Only states that do not keep their dialog set the flag, so it carries over to the next
        // DONE.
        if (newState != null && !newState.background) {
            keepDialogWhenDone = newState.requiresAccess;
        }

        if (dialog != null && showDialog) {
            try {
                dialog.show();
            } catch (Throwable ignored) {
            }
        }
    }
}
