package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.preference.Preference;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.service.MiBandManagerService;

import settings.AppSettings;

/**
 * The band's address typed in: kept as the band's, and the manager service starts its session
 * again with it.
 */
public class MessageDialog {
    private final Context context;
    private final Preference preference;

    public MessageDialog(Context context, Preference preference) {
        this.context = context;
        this.preference = preference;
    }

    public boolean show() {
        new MaterialDialog.Builder(context)
                .title(preference.getTitle())
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(null, AppSettings.getInstance().getBandAddress(), false, (dialog, input) -> {
                    AppSettings.getInstance().setBandAddress(input.toString());
                    updateSummary(preference);
                    MiBandManagerService.releaseServices();
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
        return true;
    }

    public static void updateSummary(Preference preference) {
        if (preference != null) {
            preference.setSummary(AppSettings.getInstance().getBandAddress());
        }
    }
}
