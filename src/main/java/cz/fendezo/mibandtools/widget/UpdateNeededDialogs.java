/*
 * Shows a warning dialog saying another app needs an update whenever UpdateNoticeHelper.shouldShow
 * accepts the given version codes, with the title and body naming the app via
 * UpdateNoticeHelper.appLabelFor. Both entry points return false early on a null context, a null
 * or empty code list, or an app id that UpdateChecks.isValid accepts. showOnce also keeps a flag
 * in the default shared preferences, so a later call with the same once_id does not show the
 * dialog again. Each dialog's callback passes recorded_as to UpdateNoticeHelper.recordAction.
 */
package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.preference.PreferenceManager;

import cz.fendezo.amazfittools.R;

import updates.UpdateChecks;
import updates.UpdateNoticeHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class UpdateNeededDialogs {
    public static final int[] VERSION_CODES = {81071700,
            81071800};

    /**
     * Returns true both when the dialog is shown now and when its flag was already stored, so true
     * does not mean a dialog appeared on this call.
     */
    public static boolean showOnce(Context c, String once_id, String app_id, String recorded_as, int... versionCodes) {
        if (c == null || UpdateChecks.isValid(app_id) || versionCodes == null || versionCodes.length == 0) {
            return false;
        }
        // Builds the preference key from the caller's id, e.g. once_id "sync" gives the key
        // "sync_learned".
        String id = once_id + "_learned";
        if (PreferenceManager.getDefaultSharedPreferences(c).getBoolean(id, false)) {
            return true;
        }
        // check if the update notice should be shown
        if (UpdateNoticeHelper.shouldShow(c, app_id, versionCodes)) {
            // remember that the notice was shown so it is not repeated; failing to store this is not fatal
            try {
                // The flag is written before the dialog opens, so the notice is not repeated
                // however the user leaves it.
                PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean(id, true).apply();
            } catch (Throwable ignore) { }
            UpdateDialog.show(c, 5,
                    c.getString(R.string.application_update_needed_title, UpdateNoticeHelper.appLabelFor(app_id, false)),
                    c.getString(R.string.application_update_needed_content, UpdateNoticeHelper.appLabelFor(app_id, false)),
                    R.drawable.ic_warning_black_36dp, false, (d, w) -> onUpdateRequested(c, recorded_as, d, w), null);
            return true;
        }
        return false;
    }

    /**
     * Ignores the dialog and the chosen action and only records the recorded_as tag.
     */
    private static void onUpdateRequested(Context c, String recorded_as, MaterialDialog d, DialogAction w) {
        UpdateNoticeHelper.recordAction(c, recorded_as);
    }

    private static void onUpdateDismissed(Context c, String recorded_as, MaterialDialog d, DialogAction w) {
        UpdateNoticeHelper.recordAction(c, recorded_as);
    }

    /**
     * Keeps no stored flag, so the dialog appears on every call for which shouldShow still returns
     * true.
     */
    public static boolean showIfNeeded(Context c, String app_id, String recorded_as, int... versionCodes) {
        if (c == null || UpdateChecks.isValid(app_id) || versionCodes == null || versionCodes.length == 0) {
            return false;
        }
        // check if the update notice should be shown
        if (UpdateNoticeHelper.shouldShow(c, app_id, versionCodes)) {
            UpdateDialog.show(c, 3,
                    c.getString(R.string.application_update_needed_title, UpdateNoticeHelper.appLabelFor(app_id, false)),
                    c.getString(R.string.application_update_needed_content, UpdateNoticeHelper.appLabelFor(app_id, false)),
                    R.drawable.ic_warning_black_36dp, true, (d, w) -> onUpdateDismissed(c, recorded_as, d, w), null);

            return true;
        }
        return false;
    }
}
