/*
 * Builds a vibration-customization settings page on top of settings.AlertDialogBuilder, titled
 * according to the kind of feature it was created for. A lazily built bottom tip opens a help
 * dialog whose neutral button writes fixed values into the count, length and delay rows and then
 * notifies the change listener. Those rows are held in fields filled by onCreatePreferences, so
 * the button depends on that call having run first.
 */
package ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.EditTextPreference;
import cz.fendezo.mibandtools.preference.ListPreference;
import cz.fendezo.mibandtools.service.BandDevice;
import feature.BaseFeature;

/**
 * The lint check is suppressed because this fragment is constructed with an argument rather than a
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class AlertDialogBuilder extends settings.AlertDialogBuilder {

    /**
     * These rows are set in onCreatePreferences and read only by the help dialog's neutral button;
     * until then they are null.
     */
    private EditTextPreference durationPreference;
    private ListPreference listPreference;
    private EditTextPreference countPreference;
    private EditTextPreference pausePreference;

    /**
     * The feature goes into the inherited field that onAttach uses to choose the fallback title.
     */
    public AlertDialogBuilder(final BaseFeature from) {
        feature = from;
    }

    /**
     * The rows the warning's button resets are looked up before the base drops the ones the band
     * can't use, so the button finds them either way.
     */
    @Override
    public void onCreatePreferences(PreferenceScreen preferenceScreen) {
        countPreference = findPreference(EditTextPreference.class, "vibration_count");
        durationPreference = findPreference(EditTextPreference.class, "vibration_length");
        pausePreference = findPreference(EditTextPreference.class, "vibration_delay");
        super.onCreatePreferences(preferenceScreen);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // For example, a CommonGlobalSettingsUISettings feature with no title of its own gets
        // getTitleWhite(), while any other feature type gets getTitleBlack().
        boolean isBand3 = feature instanceof Ard1IntentBuilder || feature instanceof CommonGlobalSettingsUISettings;

        setPageTitle(context, getTitle() == null ? (isBand3 ? getTitleWhite() : getTitleBlack()) : getTitle());
        setPageSubtitle(context, getSubtitle() == null ? context.getString(R.string.subtitle_vibration_customization) : getSubtitle());
    }

    @Override
    public Fragment getBottomTip() {
        // The tip is built on the first call and cached in bottomTip, so later calls return the
        // same fragment.
        if (bottomTip == null) {
            bottomTip = new HeartRateFragment(
                    R.xml.fragment_abstract_notification_vibration_bottom,
                    "warning",
                    new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            new MaterialDialog.Builder(getActivity())
                                    .title(R.string.nd_vibration_customization_warning_help_title)
                                    .content(BandDevice.getInstance().isGestureDevice() ? R.string.nd_vibration_customization_warning_help_content_white : R.string.nd_vibration_customization_warning_help_content)
                                    .positiveText(R.string.ok)
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .neutralText(R.string.nd_vibration_customization_warning_help_button)
                                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction button) {
                                            // The values are stored as text (count "2", length
                                            // "500", delay "200") before the base defaults run and
                                            // listeners are told of the change.
                                            countPreference.setText(String.valueOf(2));
                                            durationPreference.setText(String.valueOf(500));
                                            pausePreference.setText(String.valueOf(200));
                                            setupVibrationDefaults();
                                            changeListener.onPreferenceChange(null, null);
                                        }
                                    })
                                    .show();
                            // Returning true marks the click as handled.
                            return true;
                        }
                    });
        }
        return bottomTip;
    }

}
