package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.Preference;
import android.support.v4.app.ll11l11l11l1lllll11ll11l111l1l1ll111lll1lllll11l11ll111llll1l1l11l11l11l1l1111lll1111ll1111lllll11lll1111llll11l111lll;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.EditTextPreference;
import cz.fendezo.mibandtools.preference.ListPreference;
import dialog.DialogButton;
import dialog.WarningHelpDialog;

/**
 * The constructor takes an argument, which lint flags on fragments.
 */
@SuppressLint("ValidFragment")
public class AlertDialogBuilder extends BasePreferenceFragment {

    private EditTextPreference durationPreference;
    private ListPreference listPreference;
    private EditTextPreference countPreference;
    private EditTextPreference pausePreference;

    public AlertDialogBuilder(final NotificationItem from) {
        notifyFromTime = from;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        boolean isBand3 = notifyFromTime instanceof Ard1IntentBuilder || notifyFromTime instanceof CommonGlobalSettingsUISettings;

        // A title already set is kept; otherwise the white title is used for those two source
        // types and the black one for all others.
        setTitle(context, getTitle() == null ? (isBand3 ? getTitleWhite() : getTitleBlack()) : getTitle());
        setSubtitle(context, getSubtitle() == null ? context.getString(R.string.subtitle_vibration_customization) : getSubtitle());
    }

    @Override
    public ll11l11l11l1lllll11ll11l111l1l1ll111lll1lllll11l11ll111llll1l1l11l11l11l1l1111lll1111ll1111lllll11lll1111llll11l111lll getWarningDialogBuilder() {
        // Built once on first call and reused afterwards, so the click listener is attached only
        // once.
        if (mWarningDialogBuilder == null) {
            mWarningDialogBuilder = new WarningPreferenceFragment(
                    R.xml.fragment_abstract_notification_vibration_bottom,
                    "warning",
                    new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            new WarningHelpDialog.Builder(getActivity())
                                    .setTitle(R.string.nd_vibration_customization_warning_help_title)
                                    .setMessage(AppSettings.getInstance().isWhiteBand() ? R.string.nd_vibration_customization_warning_help_content_white : R.string.nd_vibration_customization_warning_help_content)
                                    .setPositiveButton(R.string.ok)
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(false)
                                    .setButton(R.string.nd_vibration_customization_warning_help_button)
                                    .setOnButtonClickListener(new WarningHelpDialog.OnButtonClickListener() {
                                        @Override
                                        public void onButtonClick(WarningHelpDialog dialog, DialogButton button) {
                                            // Resets to a count of 2, duration of 500 and pause of
                                            // 200, written before setupVibrationDefaults runs.
                                            countPreference.setText(String.valueOf(2));
                                            durationPreference.setText(String.valueOf(500));
                                            pausePreference.setText(String.valueOf(200));
                                            setupVibrationDefaults();
                                            // Passes null for both preference and value, so the
                                            // listener must accept nulls.
                                            changeListener.onPreferenceChange(null, null);
                                        }
                                    })
                                    .showDialog();
                            // Marks the click as handled.
                            return true;
                        }
                    });
        }
        return mWarningDialogBuilder;
    }

}
