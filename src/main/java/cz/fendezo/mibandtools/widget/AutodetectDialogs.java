package cz.fendezo.mibandtools.widget;

import android.app.Fragment;
import android.preference.Preference;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;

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
        new MaterialDialog.Builder(fragment.getActivity())
                .title(preference.getTitle())
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(null, BandDevice.getInstance().getAuthKey(), false, (dialog, input) -> {
                    BandDevice.getInstance().requestPair(input.toString());
                    updateSummary(preference);
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
        return true;
    }

    public static void updateSummary(Preference preference) {
        if (preference != null) {
            preference.setSummary(BandDevice.getInstance().getAuthKey());
        }
    }
}
