package autodetect;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.service.MiBandManagerService;

public class AutodetectDialogs {

    private DialogInterface.OnDismissListener onDismissListener;

    private boolean showing;

    private Context context;

    private void onSearchingDismissed(final DialogInterface di) {
        ProgressState.setSearching(true);
        ProgressState.setLoading(progressDialog -> {
            requestStatus(progressDialog);
        }, false);
        ProgressState.setOwner(context, false);
    }

    private StyledDialog buildSearchingDialog() {
        return new StyledDialog.Builder(context)
                .setTitle(R.string.autodetect_searching_title)
                .setMessage(R.string.autodetect_searching_content)
                .setIcon(R.drawable.ic_bluetooth_searching_black_48dp)
                .useDefaultLayout()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .showDialog(true, 0)
                .build();
    }

    /**
     * Acts only while a connection attempt is pending. Services are released before the state
     * becomes DONE_NOT_CONNECTED, and other states are left untouched.
     */
    private void stopConnectingIfPending() {
        if (connectionState == ConnectionState.CONNECTING || connectionState == ConnectionState.CONNECTING_BGT) {
            MiBandManagerService.releaseServices();
            setConnectionState(ConnectionState.DONE_NOT_CONNECTED);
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
            if (BandSearch.canStart(context, Prefs.searchKey())) {
                ProgressNotifier.show(context, R.string.autodetect_searching_mi_fit, true);
                BandSearch.launch(context, returnTo, false, m);
                return true;
            }
        } catch (Throwable t) {
            // any failure is reported as "not started"
        }
        return false;
    }

    private void requestStatus(final DialogInterface dialog) {
        LocalBroadcasts.getInstance(this.context).sendBroadcast(new Intent("miband_status_request"));
    }

    private StyledDialog buildConnectingDialog() {
        return new StyledDialog.Builder(context)
                .setTitle(R.string.autodetect_connecting_title)
                .setMessage(R.string.autodetect_connecting_content)
                .setIcon(R.drawable.ic_bluetooth_connected_black_48dp)
                .useDefaultLayout()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .showDialog(true, 0)
                .build();
    }

    private void handleDismiss(final DialogInterface dialog) {
        // Cleared before the listener runs, so the listener already sees the dialog as not
        // showing.
        showing = false;
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }

    private void releaseConnectingState() {
        if (connectionState == ConnectionState.CONNECTING || connectionState == ConnectionState.CONNECTING_BGT) notifyConnectionClosed();
    }

}
