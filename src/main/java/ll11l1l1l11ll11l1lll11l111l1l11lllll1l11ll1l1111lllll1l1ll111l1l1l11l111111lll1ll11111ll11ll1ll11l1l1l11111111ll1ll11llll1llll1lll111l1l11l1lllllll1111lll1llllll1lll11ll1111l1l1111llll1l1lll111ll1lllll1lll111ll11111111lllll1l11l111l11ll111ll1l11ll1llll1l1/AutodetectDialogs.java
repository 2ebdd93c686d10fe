package ll11l1l1l11ll11l1lll11l111l1l11lllll1l11ll1l1111lllll1l1ll111l1l1l11l111111lll1ll11111ll11ll1ll11l1l1l11111111ll1ll11llll1llll1lll111l1l11l1lllllll1111lll1llllll1lll11ll1111l1l1111llll1l1lll111ll1lllll1lll111ll11111111lllll1l11l111l11ll111ll1l11ll1llll1l1;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class AutodetectDialogs {
    private Context context;
    private StatusDialog dialog;
    private boolean deferAccessPrompt;
    private boolean keepDialogWhenDone;
    private DialogInterface.OnDismissListener pendingDismissListener;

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
                    && NotificationAccessHelper.getInstance().isEnabled()) {
                // When prompts are deferred, or the state is NOTIFICATION_ACCESS, the access
                // dialog is not shown now; only its listener is stored.
                if (!deferAccessPrompt && newState != ConnectionState.NOTIFICATION_ACCESS) {
                    DialogHelper.setDismissListener(di -> onAccessDialogDismissed(di), false);
                    DialogHelper.show(context, false);
                } else {
                    // Shown later, once the current dialog is dismissed
                    pendingDismissListener = di -> onPendingDialogDismissed(di);
                }
            }
        }

        // All three outcomes collapse to DONE, so later calls skip the state update above.
        if (newState == ConnectionState.DONE_NOT_FOUND || newState == ConnectionState.DONE_NOT_CONNECTED || newState == ConnectionState.DONE_CHECK_NOTIFICATION_ACCESS) {
            state = done;
            ServiceHelper.getService(context).sendRequest(new Intent("miband_status_request")); /* Request a status update */
        }

        // A state that keeps its dialog does not show a second one
        boolean canShow = true;
        if (state.keepsDialog && dialog != null) {
            canShow = false;
        }

        if (!state.keepsDialog) {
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
            dialog = buildMiFitDialog();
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
            dialog = buildNotificationAccessDialog();
        }

        // Only states that do not keep their dialog set the flag, so it carries over to the next
        // DONE.
        if (newState != null && !newState.keepsDialog) {
            keepDialogWhenDone = newState.keepDialogWhenDone;
        }

        if (dialog != null && showDialog) {
            try {
                dialog.show();
            } catch (Throwable ignored) {
            }
        }
    }
}
