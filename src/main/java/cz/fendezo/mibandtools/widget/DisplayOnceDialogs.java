/*
 * Shows tip dialogs whose visibility is tracked in the default SharedPreferences under keys built
 * from a prefix plus "_displayed", "_displayed_count" and "_learned". showTipDialog does the real
 * work: the other entry points null-check, turn resource ids or a preference key into its
 * arguments, fill in defaults, and delegate, while setupPreferenceTip defers the call until a
 * preference is clicked. A tip reappears on each call until the user presses the neutral "don't
 * show again" button, which is offered only once the stored dismissal count reaches
 * maxDisplayCount. showOneTimeDialog stands apart and sets only the "_displayed" flag.
 */
package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;

import util.ResourceUtils;

public class DisplayOnceDialogs {

    /**
     * Receives true from the neutral "don't show again" handler and false from the handler
     * attached with onAny.
     */
    public interface TipCallback {
        void onResult(boolean learned);
    }

    /**
     * Returns true when a dialog was built and handed to ConfirmDialog, false when the "_learned"
     * flag is already set. The dialog is not cancelable, so it can only be closed through a
     * button.
     */
    public static boolean showTipDialog(final Context context, final String keyPrefix, final int maxDisplayCount,
            final int firstHoldSeconds, final int laterHoldSeconds, CharSequence title, int message,
            Drawable icon, final TipCallback callback) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (!pref.getBoolean(keyPrefix + "_learned", false)) {
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .title(title)
                    .content(message)
                    .icon(icon)
                    .positiveText(R.string.ok)
                    .cancelable(false)
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dlg, DialogAction which) {
                            try {
                                // Each preference write has its own try, so a failure here still
                                // lets the count update and the callback run.
                                PreferenceManager.getDefaultSharedPreferences(context).edit()
                                        .putBoolean(keyPrefix + "_displayed", true)
                                        .apply();
                            } catch (Throwable e) { /* ignore */ }
                            try {
                                // Read-then-write increment: a missing count reads as 0, so the
                                // first dismissal stores 1.
                                PreferenceManager.getDefaultSharedPreferences(context).edit()
                                        .putInt(keyPrefix + "_displayed_count",
                                                PreferenceManager.getDefaultSharedPreferences(context)
                                                        .getInt(keyPrefix + "_displayed_count", 0) + 1)
                                        .apply();
                            } catch (Throwable e) { /* ignore */ }
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        }
                    });

            boolean displayed = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(keyPrefix + "_displayed", false);
            if (displayed) {
                // Worked case with maxDisplayCount 1: the first show has "_displayed" false and no
                // neutral button; dismissing it stores count 1; on the next show 1 >= 1, so the
                // opt-out button appears. A maxDisplayCount of 0 or less offers it on every show
                // after the first.
                int count = PreferenceManager.getDefaultSharedPreferences(context)
                        .getInt(keyPrefix + "_displayed_count", 1);
                // after enough displays the user may opt out for good
                if (count >= maxDisplayCount) {
                    builder.neutralText(R.string.dont_show_again);
                    builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dlg, DialogAction which) {
                            try {
                                // Only this path sets "_learned", after which showTipDialog
                                // returns false for this prefix.
                                PreferenceManager.getDefaultSharedPreferences(context).edit()
                                        .putBoolean(keyPrefix + "_learned", true)
                                        .apply();
                            } catch (Throwable e) { /* ignore */ }
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }
                    });
                }
            }

            // The first display uses firstHoldSeconds. Once any dismissal has been recorded,
            // laterHoldSeconds is used.
            ConfirmDialog.showDialog(context, builder, displayed ? laterHoldSeconds : firstHoldSeconds);

            return true;
        }

        return false;
    }

    /**
     * Despite the name, the dialog shows on every call until the prefix is learned; a null context
     * returns false without touching preferences.
     */
    public static boolean showOnce(Context context, String keyPrefix, int maxDisplayCount,
            int firstHoldSeconds, int laterHoldSeconds, int title,
            int message, int icon) {
        if (context == null) {
            return false;
        }
        return showTipWithCallback(context, keyPrefix, maxDisplayCount,
                firstHoldSeconds, laterHoldSeconds, title, message, icon, null);
    }

    /**
     * Uses the preference's own key as the prefix; a null key makes setupPreferenceTip return
     * without attaching a listener.
     */
    public static void attachLearnHandler(final Context context, final Preference pref, final int maxDisplayCount,
            final int firstHoldSeconds, final int laterHoldSeconds, final int message) {
        if (context == null || pref == null) {
            return;
        }
        setupPreferenceTip(context, pref, pref.getKey(),
                maxDisplayCount, firstHoldSeconds, laterHoldSeconds, message);
    }

    public static void setupPreferenceTip(final Context context, final Preference pref,
            final String keyPrefix, final int maxDisplayCount,
            final int firstHoldSeconds, final int laterHoldSeconds,
            final int message) {
        if (context == null || pref == null || keyPrefix == null) {
            return;
        }
        // The learned flag is checked only at setup. If it is set later, the listener stays
        // attached, but showTipDialog then returns false and nothing is shown.
        if (PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(keyPrefix + "_learned", false)) {
            return;
        }
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showTipDialog(context, keyPrefix, maxDisplayCount,
                        firstHoldSeconds, laterHoldSeconds,
                        preference.getTitle(), message, preference.getIcon(), null);
                // Returning true reports the click as handled.
                return true;
            }
        });
    }

    /**
     * Resolves the title text and icon drawable from resource ids before delegating; a null
     * context returns false.
     */
    public static boolean showTipWithCallback(Context context, String keyPrefix,
            int maxDisplayCount, int firstHoldSeconds, int laterHoldSeconds,
            int title, int message, int icon,
            TipCallback callback) {
        if (context == null) {
            return false;
        }
        return showTipDialog(context, keyPrefix, maxDisplayCount,
                firstHoldSeconds, laterHoldSeconds,
                context.getText(title), message,
                ResourceUtils.getDrawable(context, icon), callback);
    }

    public static void bindPreferenceTip(final Context context, final Preference pref,
            final int message) {
        // Defaults: maxDisplayCount 1, 3 seconds on the first display and 0 afterwards, so the
        // opt-out button appears from the second display.
        attachLearnHandler(context, pref, 1, 3, 0, message);
    }

    public static void bindPreferenceTipByKey(final Context context, final Preference pref,
            final String keyPrefix, final int message) {
        // Same defaults as bindPreferenceTip, but the caller chooses the prefix instead of using
        // the preference key.
        setupPreferenceTip(context, pref, keyPrefix, 1, 3, 0, message);
    }

    public static boolean showTip(Context context, String keyPrefix,
            int title, int message, int icon) {
        // Same defaults, with a null callback, for a tip that is not tied to a preference.
        return showOnce(context, keyPrefix, 1, 3, 0, title, message, icon);
    }

    /**
     * Unlike the other entry points, this has no null guard on context. It reads and writes only
     * "_displayed", not the count or the learned flag, and returns true only when it shows the
     * dialog.
     */
    public static boolean showOneTimeDialog(Context context, String key,
            int title, int message, int icon) {
        boolean displayed = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(key + "_displayed", false);
        if (!displayed) {
            new MaterialDialog.Builder(context)
                    .title(title)
                    .content(message)
                    .iconRes(icon)
                    .positiveText(R.string.dont_show_again)
                    .show();
            // The flag is written right after show(), before the user acts, so the dialog counts
            // as displayed however it is closed; if the write fails, the dialog shows again on the
            // next call.
            try {
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putBoolean(key + "_displayed", true)
                        .apply();
            } catch (Throwable e) {
                // ignore
            }
            return true;
        }
        return false;
    }
}
