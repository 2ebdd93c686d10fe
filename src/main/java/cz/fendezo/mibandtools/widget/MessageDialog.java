/*
 * Shows a one-field text dialog prefilled with the stored band address. On OK the typed text is
 * stored as the new address and copied into the preference's summary, then
 * MiBandManagerService.releaseServices() is called.
 */
package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.preference.Preference;
import android.text.InputType;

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
        // Passing 0 for content leaves out the message line. Passing 0 for maxLength leaves the
        // length unlimited.
        InputDialogs.showInputDialog(context, R.string.watchface_settings_mac_address, 0, InputType.TYPE_CLASS_TEXT,
                AppSettings.getInstance().getBandAddress(), 0, input -> {
                    AppSettings.getInstance().setBandAddress(input);
                    updateSummary(preference);
                    MiBandManagerService.releaseServices();
                    // Returning true tells InputDialogs to dismiss the dialog, and this listener
                    // accepts every input it gets.
                    return true;
                });
        // Returns true as soon as the dialog is shown. The typed answer arrives later through the
        // listener.
        return true;
    }

    /**
     * Static, so a screen can show the stored address without opening the dialog. A null
     * preference is skipped.
     */
    public static void updateSummary(Preference preference) {
        if (preference != null) {
            preference.setSummary(AppSettings.getInstance().getBandAddress());
        }
    }
}
