package autodetect;

import android.content.Context;
import android.content.DialogInterface;

import cz.fendezo.amazfittools.R;

// Builders for the install and not-connected dialogs, with their button handlers.
public class AutodetectDialogs {

    private Context context;
    private AlertDialogBuilder installDialog;
    private DialogInterface.OnDismissListener dismissListener;
    private boolean busy;
    private boolean dialogShown;


    /**
     * Builds the install prompt; its button handlers use the context field.
     */
    private AlertDialogBuilder buildInstallDialog() {
        return new AlertDialogBuilder.Builder(context)
                .setTitle(R.string.autodetect_install_mifit_title)
                .setMessage(R.string.autodetect_install_mifit_content)
                .setFlags(4096)
                .setPositiveLabel(R.string.install_now)
                .setNegativeLabel(R.string.cancel)
                .event(false)
                .end(false)
                .wakeLock(false)
                .setIcon(R.mipmap.ic_launcher)
                .useDefaultTheme()
                .setPositiveListener(new AlertDialogBuilder.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialogBuilder dialogBuilder, DialogButton which) {
                        MiFitHelper.launchMiFit(context, MiFitIntents.getMiFitIntent());
                    }
                })
                .bytesRemaining(new AlertDialogBuilder.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialogBuilder dialogBuilder, DialogButton which) {
                        // Dismiss and clear the field before the install check, so the dismissed
                        // dialog is never reused, whichever branch runs.
                        dialogBuilder.dismiss();
                        installDialog = null;

                        // Installation is checked again at click time, with the same intent the
                        // install button launches; if it is still missing, a message is shown and
                        // MiFit is not started.
                        if (!MiFitHelper.isMiFitInstalled(context, MiFitIntents.getMiFitIntent())) {
                            MessageHelper.showMessage(context, R.string.autodetect_install_mifit_not_installed, true);
                        } else {
                            startMiFit();
                        }
                    }
                })
                .build();
    }

    /**
     * Only an OK label and no listener are set, and event and end get true, unlike the install
     * dialog.
     */
    private AlertDialogBuilder buildNotConnectedDialog() {
        return new AlertDialogBuilder.Builder(context)
                .setTitle(R.string.autodetect_not_connected_dialog_title)
                .setMessage(R.string.autodetect_not_connected_dialog_content)
                .setIcon(R.drawable.ic_sync_problem_black_48dp)
                .useDefaultTheme()
                .event(true)
                .end(true)
                .setPositiveLabel(R.string.ok)
                .build();
    }

}
