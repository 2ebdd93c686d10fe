/*
 * Shows a text dialog for the band's auth key, filled in with the key BandDevice holds, and keeps
 * a preference's summary showing that key.
 */
package cz.fendezo.mibandtools.widget;

import android.app.Fragment;
import android.preference.Preference;
import android.text.InputType;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.service.BandDevice;

/**
 * The band's auth key typed in: the key the band's authentication then carries.
 */
public class AutodetectDialogs {
    private final Fragment fragment;
    private final Preference preference;

    public AutodetectDialogs(Fragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    public boolean show() {
        InputDialogs.showInputDialog(fragment.getActivity(), R.string.watchface_settings_auth_key, 0, InputType.TYPE_CLASS_TEXT,
                BandDevice.getInstance().getAuthKey(), 0, input -> {
                    // The typed key goes to requestPair as it is; the summary is then read back
                    // from BandDevice, so it shows whatever key the device now holds.
                    BandDevice.getInstance().requestPair(input);
                    updateSummary(preference);
                    return true;
                });
        return true;
    }

    public static void updateSummary(Preference preference) {
        // A null preference is skipped, so callers without a settings row can still call this.
        if (preference != null) {
            preference.setSummary(BandDevice.getInstance().getAuthKey());
        }
    }
}
