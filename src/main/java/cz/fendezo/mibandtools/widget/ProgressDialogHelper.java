/*
 * Keeps one static progress dialog: showProgress dismisses any current dialog, then builds, shows
 * and stores a non-cancelable indeterminate one. The setMessage and dismissProgress paths dismiss
 * the stored dialog and may show a message as a toast. Errors while showing or dismissing are
 * swallowed.
 */
package cz.fendezo.mibandtools.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import cz.fendezo.amazfittools.R;

import util.ToastUtils;
import util.MessageFilter;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Shows and dismisses a single shared indeterminate progress dialog.
 */
public class ProgressDialogHelper {

    /**
     * Written only by showProgress and read by both setMessage overloads.
     */
    private static MaterialDialog progressDialog;
    public static void showProgress(Context context, DialogInterface.OnShowListener callback) {
        // A zero title id means no title is set.
        showProgress(context, 0, R.string.please_wait, callback);
    }

    public static void dismissProgress() {
        // The null literal resolves to the CharSequence overload, because an int parameter cannot
        // take null. MessageFilter then decides whether a toast appears.
        setMessage(null);
    }

    public static void setMessage(int resId) {
        Dialog dialog = progressDialog;
        // A zero id, or no stored dialog, falls back to a plain dismissal without resolving any
        // string.
        if (dialog != null && resId != 0) {
            setMessage(dialog.getContext().getText(resId));
        } else {
            dismissProgress();
        }
    }

    // Dismisses the dialog and, if the message passes the filter, shows it as a toast.
    public static void setMessage(CharSequence message) {
        MaterialDialog dialog = progressDialog;
        if (dialog != null) {
            try {
                dialog.dismiss();
                if (MessageFilter.accepts(message)) {
                    ToastUtils.show(progressDialog.getContext(), message.toString(), true);
                }
            } catch (Throwable t) {
                // nop
            }
        }
    }

    public static void showProgress(Context context, int titleId, int messageId, DialogInterface.OnShowListener callback) {
        if (context == null) {
            // With no context the caller's show callback still runs, receiving null, so code
            // waiting for the dialog can continue.
            if (callback != null) {
                callback.onShow(null);
            }
            dismissProgress();
            return;
        }
        try {
            // Dismiss the previous dialog first so that only one is on screen at a time.
            dismissProgress();
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .progressIndeterminateStyle(false).cancelable(false).canceledOnTouchOutside(false).progress(true, 0);
            if (titleId != 0)   {
                builder.title(titleId);
            }
            if (messageId != 0) {
                builder.content(messageId);
            }
            if (callback != null) {
                progressDialog = builder.showListener(callback).show();
            } else {
                progressDialog = builder.show();
            }
        } catch (Throwable t) {
            // nop
        }
    }

}
