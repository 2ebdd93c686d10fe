/*
 * Lets the user pick one band event (gesture or button, heart rate, or charging state) on a
 * preference screen and hands it back to the hosting activity. onCreatePreferences hides events
 * the device or settings don't support, and bindPreferences attaches click handlers to the
 * preferences still found. A click turns that notification on in AppSettings, saves the settings,
 * stores an event intent in eventIntent and finishes the activity. The host then reads the choice
 * through hasNotifyIntent and getNotifyIntent.
 */
package plugin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.service.BandDevice;

import fragment.BasePreferenceFragment;

import settings.AppSettings;

@SuppressLint("ValidFragment")
public class PluginEventFragment extends BasePreferenceFragment {
    private Preference chargingStatePreference;
    private Preference heartRateEventPreference;
    private Preference gestureEventPreference;
    /**
     * Stays null until a click handler sets it, so leaving without choosing leaves hasNotifyIntent
     * false.
     */
    private Intent eventIntent;

    private boolean onChargingStateClicked(Preference preference) {
        AppSettings.getInstance().getNotifications().setChargingStateEnabled(true);
        AppSettings.getInstance().save();

        // The intent carries the preference title, the variable name, its readable description and
        // a null last argument. It is set before onEventChosen so that it is ready when the
        // activity finishes.
        eventIntent = NotificationIntents.buildEventIntent(chargingStatePreference.getTitle().toString(), "%charging_state", getString(R.string.plugin_event_variable_charging_state), null);
        onEventChosen();
        return true;
    }

    private boolean onGestureClicked(Preference preference) {
        AppSettings.getInstance().getNotifications().setGestureEventEnabled(true);
        AppSettings.getInstance().save();

        // The variable follows the device: a gesture device gives "%gesture_count", any other
        // gives "%button_count". This matches the key chosen in bindPreferences, so the title and
        // variable describe the same event.
        eventIntent = NotificationIntents.buildEventIntent(
                gestureEventPreference.getTitle().toString(),
                BandDevice.getInstance().isGestureDevice() ? "%gesture_count" : "%button_count",
                getString(BandDevice.getInstance().isGestureDevice() ? R.string.plugin_event_variable_gesture_count : R.string.plugin_event_variable_button_count),
                null
        );
        onEventChosen();
        return true;
    }

    private boolean onHeartRateClicked(Preference preference) {
        AppSettings.getInstance().getNotifications().setHeartRateEnabled(true);
        AppSettings.getInstance().save();

        eventIntent = NotificationIntents.buildEventIntent(heartRateEventPreference.getTitle().toString(), "%heart_rate", getString(R.string.plugin_event_variable_heart_rate), null);
        onEventChosen();
        return true;
    }

    /**
     * The chosen event goes back to the host.
     */
    private void onEventChosen() {
        // Finishing the activity returns control to the host, which reads getNotifyIntent.
        getActivity().finish();
    }

    public Intent getNotifyIntent() {
        return eventIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar has the theme's colour already.
        setPageTitle(getActivity(), R.string.app_name);
    }

    public boolean hasNotifyIntent() {
        return eventIntent != null;
    }

    /**
     * Drops the event the band doesn't have from the screen.
     */
    private void hideEventPreference(PreferenceScreen screen, String key) {
        hidePreferences(screen, key);
    }

    @Override
    public void onCreatePreferences(PreferenceScreen screen) {
        super.onCreatePreferences(screen);

        // The button event is dropped when the band has neither a music button nor a button.
        if (!BandDevice.getInstance().hasMusicButton() && BandDevice.getInstance().isGestureDevice()) {
            hideEventPreference(screen, "button_pressed");
        }
        if (!BandDevice.getInstance().isGestureDevice()) {
            hideEventPreference(screen, "gesture_performed");
        }
        // Heart rate depends on the app settings, not on a BandDevice check.
        if (!AppSettings.getInstance().hasHeartRate()) {
            hideEventPreference(screen, "heart_rate_measured");
        }
    }

    @Override
    public void bindPreferences() {
        // The gesture and button events use separate keys depending on the gesture setting
        String eventKey = BandDevice.getInstance().isGestureDevice() ? "gesture_performed" : "button_pressed";
        gestureEventPreference = findPreference(Preference.class, eventKey);
        // Each lookup is null-checked, so a preference that isn't found simply gets no listener.
        if (gestureEventPreference != null) {
            gestureEventPreference.setOnPreferenceClickListener(clicked -> onGestureClicked(clicked));
        }

        heartRateEventPreference = findPreference(Preference.class, "heart_rate_measured");
        if (heartRateEventPreference != null) {
            heartRateEventPreference.setOnPreferenceClickListener(clicked -> onHeartRateClicked(clicked));
        }

        chargingStatePreference = findPreference(Preference.class, "charging_state_changed");
        if (chargingStatePreference != null) {
            chargingStatePreference.setOnPreferenceClickListener(clicked -> onChargingStateClicked(clicked));
        }
    }

    @Override
    public int getPreferencesXml() {
        return R.xml.fragment_plugin_event;
    }

    /**
     * Closing the editor ends the hosting activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen also ends the activity, even when no event was chosen and eventIntent
        // is still null.
        getActivity().finish();
    }
}
