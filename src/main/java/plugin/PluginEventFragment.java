package plugin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import cz.fendezo.amazfittools.R;

import fragment.BasePreferenceFragment;

import settings.AppSettings;

@SuppressLint("ValidFragment")
public class PluginEventFragment extends BasePreferenceFragment {
    private Preference chargingStatePreference;
    private Preference notifyAlwaysEnabled;
    private Preference alreadyNotified;
    private Intent notifyFromTime;

    /**
     * Enables and saves the charging-state event before building its intent, then hands off to
     * onEventChosen. Returning true marks the click as handled.
     */
    private boolean onChargingStateClicked(Preference preference) {
        AppSettings.getInstance().getNotifications().setChargingStateEnabled(true);
        AppSettings.getInstance().save();

        notifyFromTime = NotificationIntents.buildEventIntent(chargingStatePreference.getTitle().toString(), "%charging_state", formatVariable(R.string.plugin_event_variable_charging_state), null);
        onEventChosen();
        return true;
    }

    private boolean onGestureClicked(Preference preference) {
        AppSettings.getInstance().getNotifications().setGestureEventEnabled(true);
        AppSettings.getInstance().save();

        // The gesture setting picks both the variable and its label. It must stay in step with the
        // key chosen in bindPreferences, or the title and variable would describe different
        // events.
        notifyFromTime = NotificationIntents.buildEventIntent(
                alreadyNotified.getTitle().toString(),
                AppSettings.getInstance().isGestureEnabled() ? "%gesture_count" : "%button_count",
                formatVariable(AppSettings.getInstance().isGestureEnabled() ? R.string.plugin_event_variable_gesture_count : R.string.plugin_event_variable_button_count),
                null
        );
        onEventChosen();
        return true;
    }

    private boolean onHeartRateClicked(Preference preference) {
        AppSettings.getInstance().getNotifications().setHeartRateEnabled(true);
        AppSettings.getInstance().save();

        notifyFromTime = NotificationIntents.buildEventIntent(notifyAlwaysEnabled.getTitle().toString(), "%heart_rate", formatVariable(R.string.plugin_event_variable_heart_rate), null);
        onEventChosen();
        return true;
    }

    /**
     * Null until one of the event preferences has been clicked; hasNotifyIntent reports the same.
     */
    public Intent getNotifyIntent() {
        return notifyFromTime;
    }

    @Override
    public int getFragmentContainerId() {
        return android.R.id.content;
    }

    @Override
    public void onFragmentCreated() {
        super.onFragmentCreated();
        // The notifier may be absent. When present, any notification with the same resolved id is
        // cancelled before a new one is shown.
        if (getActivityNotifier() != null) {
            getActivityNotifier().cancel(NotificationHelper.resolveId(getDefaultNotificationId()));
        }
        showEventNotification(getDefaultNotificationId(), R.string.app_name);
    }

    @Override
    public void onFragmentDetached() {
    }

    public boolean hasNotifyIntent() {
        return notifyFromTime != null;
    }

    @Override
    public void onPreferenceScreenCreated(PreferenceScreen screen) {
        super.onPreferenceScreenCreated(screen);

        // The button event is offered only when both notify and button-pressed are off.
        if (!AppSettings.getInstance().isNotifyEnabled() && !AppSettings.getInstance().isButtonPressedEnabled()) {
            addEventPreference(screen, "button_pressed");
        }
        if (!AppSettings.getInstance().isGestureEnabled()) {
            addEventPreference(screen, "gesture_performed");
        }
        if (!AppSettings.getInstance().isHeartRateEnabled()) {
            addEventPreference(screen, "heart_rate_measured");
        }
    }

    @Override
    public void bindPreferences() {
        // The gesture and button events use separate keys depending on the gesture setting
        String notifyKey = AppSettings.getInstance().isGestureEnabled() ? "gesture_performed" : "button_pressed";
        // Each lookup may return null when the key is not on the screen, so listeners attach only
        // to preferences that were found.
        alreadyNotified = findPreferenceByKey(Preference.class, notifyKey);
        if (alreadyNotified != null) {
            alreadyNotified.setOnPreferenceClickListener(clicked -> onGestureClicked(clicked));
        }

        notifyAlwaysEnabled = findPreferenceByKey(Preference.class, "heart_rate_measured");
        if (notifyAlwaysEnabled != null) {
            notifyAlwaysEnabled.setOnPreferenceClickListener(clicked -> onHeartRateClicked(clicked));
        }

        chargingStatePreference = findPreferenceByKey(Preference.class, "charging_state_changed");
        if (chargingStatePreference != null) {
            chargingStatePreference.setOnPreferenceClickListener(clicked -> onChargingStateClicked(clicked));
        }
    }

    @Override
    public int getPreferenceXml() {
        return R.xml.fragment_plugin_event;
    }

    @Override
    public void onFragmentDestroyed() {
        super.onFragmentDestroyed();
        releaseEventResources();
    }
}
