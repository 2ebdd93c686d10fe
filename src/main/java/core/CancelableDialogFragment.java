/*
 * Wraps an already built Dialog in a fragment so a FragmentManager can show it, and passes
 * cancellation on to an optional listener. Instances are meant to come from setupDialog, which
 * stores both values; the no-argument constructor leaves them null, and neither value is saved in
 * a Bundle.
 */
package core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class CancelableDialogFragment extends DialogFragment {

    private Dialog dialog;
    private DialogInterface.OnCancelListener cancelListener;

    public CancelableDialogFragment() {
        dialog = null;
        cancelListener = null;
    }

    public static CancelableDialogFragment setupDialog(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        CancelableDialogFragment dialogFragment = new CancelableDialogFragment();
        Dialog nonNullDialog = common.Preconditions.checkNotNull(dialog,
            "Cannot display null dialog");
        // Drops listeners set earlier on the dialog, so cancellation reaches this fragment's
        // onCancel instead.
        nonNullDialog.setOnCancelListener(null);
        nonNullDialog.setOnDismissListener(null);
        dialogFragment.dialog = nonNullDialog;
        if (cancelListener != null) {
            dialogFragment.cancelListener = cancelListener;
        }
        return dialogFragment;
    }

    @Override
    public void show(FragmentManager manager, String str) {
        super.show(manager, str);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (dialog == null) {
            // With no stored dialog, the fragment stops acting as a dialog, so the null return
            // below is never shown.
            setShowsDialog(false);
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // A null listener means cancellation is ignored.
        DialogInterface.OnCancelListener listener = this.cancelListener;
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }
    }
}
