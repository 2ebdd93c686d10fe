/*
 * Shows a changelog dialog whose body is an HTML raw resource loaded into a WebView, with a rate
 * button added while rating is due and not yet done. A preference flag limits it to one showing
 * unless forced. Static state records whether the dialog is up and holds one pending dismiss
 * listener. That listener fires once, either when the dialog closes or at once when the dialog is
 * skipped, and is then cleared.
 */
package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import rating.RateCheck;
import settings.AppSettings;
import util.BroadcastHelper;

public class ChangelogDialog {

    /**
     * Only one listener is held at a time, and it is cleared after it fires.
     */
    private static DialogInterface.OnDismissListener onDismissListener;
    private static boolean dialogShown = false;

    /**
     * Registers the listener only while the dialog is showing, without replacing an existing one;
     * a false return tells the caller that no notification will come.
     */
    public static boolean attachDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialogShown == true && listener != null) {
            setOnDismissListener(listener, false);
        }
        return dialogShown;
    }

    /**
     * Recording the rating keeps the rate button out of later showings; dismissing then runs
     * onDialogDismissed.
     */
    private static void rateAndDismiss(Context context, MaterialDialog dialog, DialogAction which) {
        AppSettings.getInstance().setAppRated(true);
        dialog.dismiss();
    }

    public static void showChangelog(final Context context, boolean force) {
        if (context == null) return;
        if (!force) {
            try {
                // If the flag cannot be read, the dialog is treated as already shown, so a waiting
                // listener is still released.
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("changelog_720", false)) {
                    notifyDismiss(null);
                    return;
                }
            } catch (Throwable ignore) {
                notifyDismiss(null);
                return;
            }
            try {
                // The flag is written before the dialog is built, so if showing fails it is not
                // retried on the next call.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("changelog_720", true).apply();
            } catch (Throwable ignore) {
            }
        }
        MaterialDialog.Builder bar = new MaterialDialog.Builder(context)
                .title(cz.fendezo.amazfittools.R.string.changelog)
                .customView(cz.fendezo.amazfittools.R.layout.widget_changelog_dialog, false)
                .cancelable(false).canceledOnTouchOutside(false)
                .positiveText(cz.fendezo.amazfittools.R.string.ok)
                .onPositive((dialog, which) -> dismissDialog(dialog, which))
                .dismissListener(di -> onDialogDismissed(di))
                ;
        // The rate button is offered until the user has rated.
        if (RateCheck.check().isDue() && !AppSettings.getInstance().isAppRated()) {
            bar
                    .negativeText(cz.fendezo.amazfittools.R.string.app_rate)
                    .onNegative((dialog, which) -> rateAndDismiss(context, dialog, which));
        }
        final MaterialDialog dlg = bar.build();
        if (dlg != null) {
            try {
                if (dlg.getCustomView() != null) {
                    WebView webview = (WebView)dlg.getCustomView().findViewById(cz.fendezo.amazfittools.R.id.webview);
                    if (webview != null) {
                        webview.setLongClickable(false);
                        webview.setOnLongClickListener(v -> consumeLongClick(v));
                        webview.setHapticFeedbackEnabled(false);
                        try {
                            // The raw bytes are Base64-encoded and passed with the "base64"
                            // encoding so the WebView decodes them unchanged. If loading fails,
                            // the dialog still shows with an empty view.
                            webview.loadData(Base64.encodeToString(BroadcastHelper.readStreamBytes(context.getResources().openRawResource(cz.fendezo.amazfittools.R.raw.changelog)), Base64.NO_WRAP), "text/html", "base64");
                        } catch (Throwable ignore) {
                        }
                    }
                    dlg.show();
                    // This is set only after show() returns; if show() throws, it stays unchanged
                    // and no listener is notified.
                    dialogShown = true;
                }
            } catch (Throwable ignore) {
            }
        }
    }

    public static void setDialogShown(boolean showing) {
        dialogShown = showing;
    }

    private static void onDialogDismissed(DialogInterface dialog) {
        dialogShown = false;
        notifyDismiss(dialog);
    }

    /**
     * Returning true consumes the long press, so the WebView's own long-press handling does not
     * run.
     */
    private static boolean consumeLongClick(View v) {
        return true;
    }

    /**
     * With force false, an existing listener is kept; with force true, it is replaced, and null
     * clears it.
     */
    public static void setOnDismissListener(DialogInterface.OnDismissListener listener, boolean force) {
        if (onDismissListener != null && !force) return;
        onDismissListener = listener;
    }

    /**
     * The dialog argument is null when the changelog is skipped.
     */
    public static void notifyDismiss(DialogInterface dialog) {
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
            onDismissListener = null;
        }
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

}
