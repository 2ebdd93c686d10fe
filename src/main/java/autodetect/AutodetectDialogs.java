package autodetect;
import android.content.Context;
import android.content.DialogInterface;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import cz.fendezo.mibandtools.widget.WidgetUpdater;

import dialog.AlertDialogBuilder;

public class AutodetectDialogs {
    private DialogInterface.OnDismissListener dismissListener;
    private AlertDialogBuilder dialog;
    private boolean detecting;
    private boolean dismissed;
    /**
     * Starts as NONE, so neither release method does anything until the state changes.
     */
    private ConnectionState connectionState = ConnectionState.NONE;
    private Context context;

    public AutodetectDialogs(Context context) {
        this.context = context;
    }

    /**
     * The user can close this dialog with the OK button, with back, or by touching outside it.
     */
    private AlertDialogBuilder buildNotFoundDialog() {
        return new AlertDialogBuilder.Builder(context)
                .setTitle(R.string.autodetect_not_found_dialog_title)
                .setMessage(R.string.autodetect_not_found_dialog_content)
                .setIcon(R.drawable.ic_settings_bluetooth_black_48dp)
                .setCancelable()
                .setCanceledOnTouchOutside(true)
                .setAutoDismiss(true)
                .setPositiveButton(R.string.ok)
                .create();
    }

    // Marks the dialog as dismissed and refreshes the widgets.
    private void onNotFoundDialogDismissed(DialogInterface di) {
        dismissed = true;
        WidgetUpdater.updateAll(true);
    }

    /**
     * Releases the services only while a connection attempt is in progress, in either connecting
     * state; any other state leaves them running.
     */
    private void releaseIfConnecting() {
        // Reads the field once so both comparisons test the same value.
        ConnectionState connectionState = this.connectionState;
        if (connectionState == ConnectionState.CONNECTING
                || connectionState == ConnectionState.CONNECTING_BGT) {
            MiBandManagerService.releaseServices();
        }
    }

    private void releaseConnectingService() {
        ConnectionState connectionState = this.connectionState;
        if (connectionState == ConnectionState.CONNECTING
                || connectionState == ConnectionState.CONNECTING_BGT) {
            MiBandManagerService.releaseServices();
        }
    }
}
