/*
 * A preference screen where the user picks a band action: heart-rate monitoring, vibration mode, a
 * button or gesture profile switch, lift-wrist, or reconnect. Each action reaches the plugin the
 * same way: the fragment enables Bluetooth in the shared PluginSettings, stores a command string
 * such as "VM(1)" as the notify summary, and calls updateNotification. onCreatePreferences removes
 * the entries the band cannot use, and bindPreferences fills the remaining lists and attaches
 * their listeners. The custom-notification entry opens PluginNotificationFragment, which is handed
 * the same settings object.
 */
package fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.ListPreference;
import cz.fendezo.mibandtools.service.BandDevice;
import cz.fendezo.mibandtools.widget.InputDialogs;

import util.ToastUtils;
import util.Utils;

import profiles.ButtonProfile;

import settings.AppSettings;
import settings.PluginSettings;

/**
 * The lint check for fragments with a non-default constructor is silenced because the settings
 * object arrives through the constructor.
 */
@SuppressLint("ValidFragment")
public class BaseFragment extends BasePreferenceFragment {

    private Preference customNotificationPreference;
    private ListPreference vibrationPreference;
    private ListPreference profilePreference;
    private ListPreference liftWristPreference;
    private Preference reconnectPreference;
    private ListPreference heartRateMonitorPreference;

    /**
     * Every action handler writes to this object, and the custom-notification page receives the
     * same instance.
     */
    private PluginSettings pluginSettings;

    public BaseFragment(PluginSettings pluginSettings) {
        this.pluginSettings = pluginSettings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar has the theme's colour already.
        setPageTitle(getActivity(), R.string.app_name);
    }

    @Override
    public int getPreferencesXml() {
        return R.xml.fragment_plugin_action;
    }

    @Override
    public void onCreatePreferences(PreferenceScreen screen) {
        super.onCreatePreferences(screen);

        // Drop the actions the connected band does not support
        if (!AppSettings.getInstance().hasHeartRate()) {
            removeFromCategory("category_action", "heart_rate_monitor");
        }
        // Exactly one of the two profile entries survives these checks, and it is the same key
        // that bindPreferences later looks up for the profile list.
        if (BandDevice.getInstance().isGestureDevice()) {
            removeFromCategory("category_action", "switch_button_profile");
        }
        if (!BandDevice.getInstance().isGestureDevice()) {
            removeFromCategory("category_action", "switch_gesture_profile");
        }
        // Lift-wrist is kept only when the band supports authentication.
        if (!BandDevice.getInstance().isAuthSupported()) {
            removeFromCategory("category_action", "lift_wrist_gesture");
        }
    }

    /**
     * Drops the preference from the category.
     */
    private void removeFromCategory(String category, String key) {
        // The category key must name a group, since the lookup result is cast to PreferenceGroup.
        hidePreferences((PreferenceGroup) findPreference(category), key);
    }

    @Override
    public void bindPreferences() {
        // Each lookup is null-checked because onCreatePreferences may have removed that entry.
        this.customNotificationPreference = findPreference(Preference.class, "custom_notification");
        if (customNotificationPreference != null) {
            customNotificationPreference.setOnPreferenceClickListener(this::onCustomNotificationClicked);
        }
        this.heartRateMonitorPreference = findPreference(ListPreference.class, "heart_rate_monitor");
        if (this.heartRateMonitorPreference != null) {
            // The listener compares the chosen value against these same string resources through
            // Utils.isValid, so a label added here also needs a matching sendActionOption call.
            heartRateMonitorPreference.setEntries(Utils.getStrings(getActivity(),
                    R.string.plugin_action_option_enabled,
                    R.string.plugin_action_option_enabled_continuous_mode,
                    R.string.plugin_action_option_enabled_specific_interval,
                    R.string.plugin_action_option_disabled,
                    R.string.plugin_action_option_measure_now));
            // No option starts chosen, so each choice counts as a change.
            this.heartRateMonitorPreference.setValue(null);
            this.heartRateMonitorPreference.setOnPreferenceChangeListener(this::onHeartRateChanged);
        }
        this.vibrationPreference = findPreference(ListPreference.class, "vibration_mode");
        if (vibrationPreference != null) {
            vibrationPreference.setEntries(Utils.getStrings(getActivity(),
                    R.string.plugin_action_option_enabled,
                    R.string.plugin_action_option_enabled_top_priority,
                    R.string.plugin_action_option_disabled));
            this.vibrationPreference.setValue(null);
            this.vibrationPreference.setOnPreferenceChangeListener(this::onVibrationChanged);
        }
        // Uses the same isGestureDevice test as the removal step, so the lookup finds whichever
        // profile entry was kept.
        String profilePrefKey = BandDevice.getInstance().isGestureDevice() ? "switch_gesture_profile" : "switch_button_profile";
        this.profilePreference = findPreference(ListPreference.class, profilePrefKey);
        if (profilePreference != null) {
            // Profiles are listed sorted, showing the display name with the profile id as the
            // value, and that id becomes the argument of the ABP command.
            profilePreference.setItems(AppSettings.getInstance().getButtonProfiles().getSortedProfiles(), ButtonProfile::getDisplayName, ButtonProfile::getId);
            // With no profiles, the list is disabled and shows an explanatory summary instead of
            // getting a listener.
            if (this.profilePreference.getEntryValues() != null && this.profilePreference.getEntryValues().length != 0) {
                profilePreference.setOnPreferenceChangeListener(this::onSwitchProfileChanged);
            } else {
                this.profilePreference.setSummary(R.string.event_action_switch_profile_no_profiles_summary);
                this.profilePreference.setEnabled(false);
            }
        }
        this.liftWristPreference = findPreference(ListPreference.class, "lift_wrist_gesture");
        if (liftWristPreference != null) {
            liftWristPreference.setEntries(Utils.getStrings(getActivity(),
                    R.string.plugin_action_option_enabled,
                    R.string.plugin_action_option_disabled));
            this.liftWristPreference.setValue(null);
            this.liftWristPreference.setOnPreferenceChangeListener(this::onLiftWristChanged);
        }
        this.reconnectPreference = findPreference(Preference.class, "reconnect_bluetooth");
        if (this.reconnectPreference != null) {
            this.reconnectPreference.setOnPreferenceClickListener(this::onReconnectClicked);
        }
    }

    /**
     * Each sendActionOption call fires only when the chosen value matches its option, so at most
     * one command goes out: "HRM(1)" for enabled, "HRM(2)" for continuous mode, "HRM(0)" for
     * disabled, "HR()" for measure now.
     */
    private boolean onHeartRateChanged(android.preference.Preference preference, Object newValue) {
        sendActionOption(newValue, R.string.plugin_action_option_enabled, "HRM(1)");
        sendActionOption(newValue, R.string.plugin_action_option_enabled_continuous_mode, "HRM(2)");

        // The specific-interval option sends nothing yet; it asks for the interval first,
        // prefilled with the stored heart-rate interval.
        if (Utils.isValid(getActivity(), (CharSequence) newValue, R.string.plugin_action_option_enabled_specific_interval)) {
            InputDialogs.showInputDialog(getActivity(), R.string.plugin_action_option_enabled_specific_interval_input, 0, 0,
                    Utils.formatMinutes(AppSettings.getInstance().getHeartRateInterval()), 0, new InputDialogs.InputListener() {
                @Override
                public boolean onInput(String input) {
                    double minutes = Utils.parseMinutes(input);
                    String message;
                    // Written as a negation so that a NaN result from parseMinutes also fails,
                    // along with anything under a quarter minute.
                    if (!(minutes >= 0.25d)) {
                        message = getActivity().getString(R.string.heart_rate_monitor_minutes_invalid_toast, Utils.formatMinutes(0.25d));
                    } else if (minutes > 1440.0d) {
                        message = getActivity().getString(R.string.enter_number_between, Utils.formatMinutes(0.25d), Integer.valueOf(1440));
                    } else {
                        // The interval is entered in minutes and sent in seconds
                        BaseFragment.this.sendActionOption(newValue, R.string.plugin_action_option_enabled_specific_interval, "HRM(1, " + ((int) (60.0d * minutes)) + ")");
                        return true;
                    }
                    // For out-of-range input, the toast is shown and the listener returns false.
                    ToastUtils.show(getActivity(), message, true);
                    return false;
                }
            });
            // Returning false rejects the change, so the list keeps no stored value and the same
            // option can be chosen again later.
            return false;
        }
        sendActionOption(newValue, R.string.plugin_action_option_disabled, "HRM(0)");
        sendActionOption(newValue, R.string.plugin_action_option_measure_now, "HR()");
        return true;
    }

    /**
     * The three vibration labels map to "VM(1)", "VM(2)" and "VM(0)".
     */
    private boolean onVibrationChanged(android.preference.Preference preference, Object newValue) {
        sendActionOption(newValue, R.string.plugin_action_option_enabled, "VM(1)");
        sendActionOption(newValue, R.string.plugin_action_option_enabled_top_priority, "VM(2)");
        sendActionOption(newValue, R.string.plugin_action_option_disabled, "VM(0)");
        return true;
    }

    private boolean onSwitchProfileChanged(android.preference.Preference preference, Object newValue) {
        // The value is the profile id itself, so no label comparison is needed.
        if (newValue instanceof String) {
            pluginSettings.setBluetoothEnabled(true);
            pluginSettings.setNotifySummary("ABP(" + newValue + ")");
            updateNotification();
        }
        return true;
    }

    /**
     * Lift-wrist maps enabled to "LW(1)" and disabled to "LW(0)".
     */
    private boolean onLiftWristChanged(android.preference.Preference preference, Object newValue) {
        sendActionOption(newValue, R.string.plugin_action_option_enabled, "LW(1)");
        sendActionOption(newValue, R.string.plugin_action_option_disabled, "LW(0)");
        return true;
    }

    /**
     * Reconnect is a plain click, so it always sends "RECONNECT(1)".
     */
    private boolean onReconnectClicked(android.preference.Preference preference) {
        pluginSettings.setBluetoothEnabled(true);
        pluginSettings.setNotifySummary("RECONNECT(1)");
        updateNotification();
        return true;
    }

    private boolean onCustomNotificationClicked(android.preference.Preference preference) {
        // When custom notifications are allowed, any pending action command is cleared and
        // Bluetooth is turned off before the custom page opens.
        if (pluginSettings.isNotificationAllowed()) {
            pluginSettings.setNotifySummary(null);
            pluginSettings.setBluetoothEnabled(false);
        }
        // Adding to the back stack lets Back return to this screen instead of destroying it.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new PluginNotificationFragment(pluginSettings))
                .addToBackStack(null).commit();
        return true;
    }

    /**
     * The parameter named minutes carries the chosen list value; anything that is not a
     * CharSequence is ignored. The order matters: Bluetooth and the summary are set before
     * updateNotification publishes them.
     */
    private void sendActionOption(Object minutes, int resId, String action) {
        if (!(minutes instanceof CharSequence)) {
            return;
        }
        if (Utils.isValid(getActivity(), (CharSequence) minutes, resId)) {
            pluginSettings.setBluetoothEnabled(true);
            pluginSettings.setNotifySummary(action);
            updateNotification();
        }
    }

    /**
     * Closing this screen also ends the hosting activity, because the screen is its only content;
     * the custom notification's page, shown in its place, leaves it open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().finish();
    }

    /**
     * Returns the shared settings object, not a fragment instance.
     */
    public PluginSettings getInstance() {
        return pluginSettings;
    }


}
