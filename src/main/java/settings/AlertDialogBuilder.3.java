package settings;

import android.annotation.SuppressLint;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.SwitchPreference;

@SuppressLint("ValidFragment")
public class AlertDialogBuilder extends BasePreferenceFragment {

    @Override
    public void customizePreferenceScreen(PreferenceScreen preferenceScreen) {
        super.customizePreferenceScreen(preferenceScreen);

        // For this config type vibration_repeat is dropped even on devices that can vibrate.
        if (notifyFromTime instanceof NoVibrationRepeatConfig) {
            Preference vibrationRepeat = findPreferenceOfType(Preference.class, "vibration_repeat");
            if (vibrationRepeat != null) {
                // The dependency is cleared before removal so the removed preference stays
                // detached from the one it depended on.
                vibrationRepeat.setDependency(null);
                preferenceScreen.removePreference(vibrationRepeat);
            }
        }

        if (!DeviceConfig.getInstance().hasVibration()) {
            Preference vibration = findPreferenceOfType(Preference.class, "vibration");
            if (vibration != null) {
                preferenceScreen.removePreference(vibration);
            }

            // This can run after the removal above, so the lookup may return null.
            Preference vibrationRepeat = findPreferenceOfType(Preference.class, "vibration_repeat");
            if (vibrationRepeat != null) {
                vibrationRepeat.setDependency(null);
                preferenceScreen.removePreference(vibrationRepeat);
            }

            removePreferences(null, "vibration_count",
                    "vibration_length", "vibration_delay", "test_vibration");

            // vibration_led is hidden here only on devices with repeat support. The else branch
            // always hides it, so it stays visible only when the device has neither vibration nor
            // repeat.
            if (DeviceConfig.getInstance().hasVibrationRepeat()) {
                hidePreferences(preferenceScreen, "vibration_count", "vibration_length",
                        "vibration_delay", "vibration_led");
            }
        } else {
            hidePreferences(preferenceScreen, "vibration_led");
        }

        // Categories left visible by number mode: MODE_OFF keeps initial and icon, MODE_TEXT keeps
        // initial and number, MODE_ICON keeps initial, text and text_advanced, MODE_SMART keeps
        // initial and custom. Any other mode hides none of them.
        if (!DeviceConfig.getInstance().hasVibrationRepeat()) {
            hidePreferences(preferenceScreen, "vibration_mode",
                    "category_vibration_initial",
                    "category_vibration_icon",
                    "category_vibration_number",
                    "category_vibration_text",
                    "category_vibration_text_advanced",
                    "category_vibration_custom");

        } else {
            if (notifyFromTime.getNumberMode() == NotifyConfig.MODE_OFF) {
                hidePreferences(preferenceScreen, "category_vibration_number",
                        "category_vibration_text",
                        "category_vibration_text_advanced", "category_vibration_custom");

            } else if (notifyFromTime.getNumberMode() == NotifyConfig.MODE_TEXT) {
                hidePreferences(preferenceScreen, "category_vibration_icon",
                        "category_vibration_text",
                        "category_vibration_text_advanced", "category_vibration_custom");

                // The switch title, summaries and icon depend on which smart-mode interface the
                // config implements.
                SwitchPreference vibrationNumberSmartMode = findPreferenceOfType(SwitchPreference.class, "vibration_number_smart_mode");
                if (vibrationNumberSmartMode != null) {
                    if (notifyFromTime instanceof SmartModeSupport) {
                        vibrationNumberSmartMode.setTitle(R.string.nd_vibration_customization_vibration_number_smart_mode_contact_title);
                        vibrationNumberSmartMode.setEnabledSummary(R.string.nd_vibration_summary_smart_mode_contact_number);
                        vibrationNumberSmartMode.setDisabledSummary(R.string.nd_vibration_summary_smart_mode_disabled_number);
                        vibrationNumberSmartMode.setIcon(R.drawable.ic_alert_call_36dp);

                    } else if (notifyFromTime instanceof NoNumberSmartMode) {
                        vibrationNumberSmartMode.setTitle(R.string.nd_vibration_customization_vibration_number_smart_mode_heart_rate_title);
                        vibrationNumberSmartMode.setEnabledSummary(R.string.nd_vibration_summary_smart_mode_heart_rate);
                        vibrationNumberSmartMode.setDisabledSummary(R.string.nd_vibration_summary_smart_mode_disabled_number);
                        vibrationNumberSmartMode.setIcon(R.drawable.ic_pulse_black_36dp);

                    } else {
                        removePreferences(null, "vibration_number");

                        Preference category = findPreferenceByKey("category_vibration_number");
                        if (category != null && category instanceof PreferenceCategory) {
                            ((PreferenceCategory) category).removePreference(vibrationNumberSmartMode);
                        }
                    }
                }

                if (notifyFromTime instanceof SmartModeSupport || notifyFromTime instanceof HeartRateSmartMode) {
                    replaceIcon("category_vibration_number", "vibration_icon_first");
                }

            } else if (notifyFromTime.getNumberMode() == NotifyConfig.MODE_ICON) {
                hidePreferences(preferenceScreen, "category_vibration_icon",
                        "category_vibration_number", "category_vibration_custom");

                if (notifyFromTime instanceof SmartModeSupport || notifyFromTime instanceof HeartRateSmartMode
                        || !DeviceConfig.getInstance().hasTextVibration()) {
                    replaceIcon("category_vibration_text", "vibration_icon_first");
                }
                // This can match together with the check above, and then the same icon is replaced
                // twice.
                if (notifyFromTime instanceof AdvancedTextMode && DeviceConfig.getInstance().hasAdvancedTextVibration()) {
                    replaceIcon("category_vibration_text", "vibration_icon_first");
                }
                if (DeviceConfig.getInstance().hasSplitLongText()) {
                    replaceIcon("category_vibration_text_advanced", "vibration_text_split_long_text");
                }

            } else if (notifyFromTime.getNumberMode() == NotifyConfig.MODE_SMART) {
                hidePreferences(preferenceScreen, "category_vibration_icon",
                        "category_vibration_number", "category_vibration_text",
                        "category_vibration_text_advanced");
            }
        }

        // This runs whatever the number mode is, even when the text category was hidden above.
        if (DeviceConfig.getInstance().hasIconVibration()) {
            replaceIcon("category_vibration_text", "vibration_icon_first", "vibration_icon_last");
        }
    }
}
