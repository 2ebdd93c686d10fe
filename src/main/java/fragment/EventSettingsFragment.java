package fragment;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.support.v4.app.Fragment;

import band.BandSettings;
import base.BaseFragment;
import broadcast.LocalBroadcaster;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.EditTextPreference;
import cz.fendezo.mibandtools.preference.SwitchPreference;
import cz.fendezo.mibandtools.widget.HelpLinks;
import cz.fendezo.mibandtools.widget.DisplayOnceDialogs;
import cz.fendezo.mibandtools.widget.MinMaxInputFilter;
import device.DeviceManager;
import util.Messages;
import util.Validation;

import android.text.InputFilter;

public class EventSettingsFragment extends BaseFragment {

    private BandSettings settings;
    private SwitchPreference hapticFeedbackPreference;
    private SwitchPreference actionFeedbackPreference;
    private EditTextPreference countingIntervalPreference;
    private SwitchPreference pluginIntegrationPreference;
    private SwitchPreference singlePressesPreference;

    public EventSettingsFragment() {
        // The subtitle is fixed at construction, so a current device must already be set when this
        // fragment is created.
        super(DeviceManager.getCurrentDevice().isGestureDevice()
                ? R.string.subtitle_gesture_settings : R.string.subtitle_button_settings,
                R.drawable.ic_settings_white_48dp, true, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The change listeners below all write through this field, so it has to be set before
        // setupPreferences runs.
        settings = DeviceManager.getCurrentDevice().getSettings();
    }

    @Override
    public int getPreferencesXml() {
        return DeviceManager.getCurrentDevice().isGestureDevice() ? R.xml.fragment_event_gesture_settings : R.xml.fragment_event_button_settings;
    }

    @Override
    public Fragment createTipHeader() {
        // Gesture devices take precedence, so a gesture device with a music button still gets the
        // gesture tip. The same order picks the dialog title and content below.
        return new PreferenceTip(DeviceManager.getCurrentDevice().isGestureDevice() ? R.xml.fragment_event_gesture_settings_bottom :
                DeviceManager.getCurrentDevice().hasMusicButton() ? R.xml.fragment_event_button_music_settings_bottom: R.xml.fragment_event_button_settings_bottom,
                "more_info", new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                dialog.AppDialog.Builder builder = new dialog.AppDialog.Builder(getActivity())
                        .setTitle(DeviceManager.getCurrentDevice().isGestureDevice() ? R.string.event_gesture_settings_more_info_title
                                : DeviceManager.getCurrentDevice().hasMusicButton() ? R.string.event_button_music_settings_more_info_title
                                    : R.string.event_button_settings_more_info_title)
                        .setContent(DeviceManager.getCurrentDevice().isGestureDevice() ? R.string.event_gesture_settings_more_info_content
                                : DeviceManager.getCurrentDevice().hasMusicButton() ? R.string.event_button_music_settings_more_info_content
                                    : R.string.event_button_settings_more_info_content)
                        .setIcon(R.drawable.ic_info_outline_black_48dp)
                        .cancelable()
                        .setPositiveText(R.string.ok);
                HelpLinks.openHelpLink(builder, "http://help.example/knowledge_base/topics/button-control");
                builder.show();
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public void refreshTipState() {
        DeviceManager.getCurrentDevice().refreshTip();
    }

    @Override
    public void setupPreferences() {
        hapticFeedbackPreference = findPreference(SwitchPreference.class, "haptic_feedback");
        // Each preference is null-checked because gesture and button devices load different
        // layouts, and a key may be absent from the one in use.
        if (hapticFeedbackPreference != null) {
            hapticFeedbackPreference.setChecked(settings.getHapticFeedback());
            hapticFeedbackPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The cast expects the Boolean that a switch preference reports. Returning
                    // true lets the switch show the new state.
                    settings.setHapticFeedback((Boolean)newValue);
                    return true;
                }
            });
        }

        actionFeedbackPreference = findPreference(SwitchPreference.class, "action_feedback");
        if (actionFeedbackPreference != null) {
            actionFeedbackPreference.setChecked(settings.getActionFeedback());
            actionFeedbackPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    settings.setActionFeedback((Boolean)newValue);
                    return true;
                }
            });
        }

        countingIntervalPreference = findPreference(EditTextPreference.class, "counting_interval");
        if (countingIntervalPreference != null) {
            countingIntervalPreference.setText(String.valueOf(settings.getCountingInterval()));
            countingIntervalPreference.setOnPreferenceChangeListener(this, 0, 0, 2, 4, new EditTextPreference.TextValidator() {
                @Override
                public boolean validate(EditTextPreference preference, String newValue) {
                    if (Validation.isInteger(newValue)) {
                        int newValueInt = Integer.valueOf(newValue);
                        // Only 500 to 5000 inclusive is accepted, e.g. "499" and "5001" are both
                        // refused with the message below and the stored interval is kept.
                        if (newValueInt >= 500 && newValueInt <= 5000) {
                            // An unchanged value is still accepted but sends no broadcast, so the
                            // "register" intent goes out only when the interval really changes.
                            if (settings.getCountingInterval() != newValueInt) {
                                settings.setCountingInterval(newValueInt);
                                LocalBroadcaster.getInstance(getActivity()).sendBroadcast(new Intent("register").putExtra("event", true).putExtra("consumer", true));
                            }
                            return true;
                        }
                    }
                    Messages.show(getActivity(), ll11l1l11l11ll1lll111l111111l11l1l1111llllllll1llllll1ll1l1ll11111l11l11ll111llll111l11ll1lll1ll1l1l1llll11l1llllll1l1l11lll1ll().getString(R.string.enter_number_between, 500, 5000), true);
                    // Returning false leaves the stored setting and the shown text as they were.
                    return false;
                }
            });
            // The filter bound is wider than the accepted range, so values below 500 can still be
            // typed and are then refused by the validator above.
            countingIntervalPreference.getEditText().setFilters(new InputFilter[]{new MinMaxInputFilter(0, 5000)});
            countingIntervalPreference.setEnabled(true);
        }

        pluginIntegrationPreference = findPreference(SwitchPreference.class, "plugin_integration");
        if (pluginIntegrationPreference != null) {
            pluginIntegrationPreference.setChecked(settings.getPluginIntegration());
            pluginIntegrationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    settings.setPluginIntegration((Boolean)newValue);
                    return true;
                }
            });
        }

        singlePressesPreference = findPreference(SwitchPreference.class, "single_presses");
        if (singlePressesPreference != null) {
            singlePressesPreference.setChecked(settings.getSinglePresses());
            singlePressesPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    settings.setSinglePresses((Boolean)newValue);
                    // The explanatory dialog is offered only when the switch is turned on, never
                    // when it is turned off.
                    if ((Boolean)newValue) {
                        boolean gestureDevice = DeviceManager.getCurrentDevice().isGestureDevice();
                        DisplayOnceDialogs.showOneTimeDialog(
                                getActivity(),
                                "single_presses_more_info",
                                gestureDevice ? R.string.event_gesture_single_presses_title : R.string.event_button_single_presses_title,
                                gestureDevice ? R.string.event_gesture_single_presses_more_info : R.string.event_button_single_presses_more_info,
                                R.drawable.ic_info_outline_black_48dp
                        );
                    }
                    return true;
                }
            });
        }
    }

}
