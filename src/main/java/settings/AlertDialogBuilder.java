package settings;

import android.annotation.SuppressLint;
import android.preference.Preference;
import cz.fendezo.mibandtools.preference.CheckBoxPreference;
import cz.fendezo.mibandtools.preference.EditTextPreference;
import cz.fendezo.mibandtools.preference.SwitchEditTextPreference;
import cz.fendezo.mibandtools.preference.SwitchPreference;

@SuppressLint("ValidFragment")
public class AlertDialogBuilder extends BasePreferenceFragment {
    private EditTextPreference intervalPreference;
    private EditTextPreference limitPreference;
    private EditTextPreference setEnabled;
    private SwitchPreference enableSwitch;
    private SwitchEditTextPreference switchEditPreference;
    private CheckBoxPreference checkBoxPreference;
    private TimeValue notifyFromTime;

    private Preference.OnPreferenceChangeListener preferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            updateSummary(preference, newValue);
            if (reminder != null) {
                boolean enabled = enableSwitch == null ? true : enableSwitch.isChecked();
                // Each flag is 1 when its field is absent or holds its standard value (2, 500 or
                // 200), otherwise 0. A non-numeric text throws NumberFormatException.
                int text = setEnabled == null ? 1 : Integer.valueOf(setEnabled.getText()).intValue() == 2 ? 1 : 0;
                int message = limitPreference == null ? 1 : Integer.valueOf(limitPreference.getText()).intValue() == 500 ? 1 : 0;
                int details = intervalPreference == null ? 1 : Integer.valueOf(intervalPreference.getText()).intValue() == 200 ? 1 : 0;
                // Android calls this listener before the new value is stored, so the changed
                // preference still reports its old state; take its value from newValue instead.
                if (enableSwitch != null && preference == enableSwitch) {
                    enabled = (Boolean) newValue;
                } else if (setEnabled != null && preference == setEnabled) {
                    text = Integer.valueOf(String.valueOf(newValue)).intValue() == 2 ? 1 : 0;
                } else if (limitPreference != null && preference == limitPreference) {
                    message = Integer.valueOf(String.valueOf(newValue)).intValue() == 500 ? 1 : 0;
                } else if (intervalPreference != null && preference == intervalPreference) {
                    details = Integer.valueOf(String.valueOf(newValue)).intValue() == 200 ? 1 : 0;
                }
                ScheduledTask value;
                // Schedule when enabled with any non-standard value, cancel otherwise
                if (enabled && (text == 0 || message == 0 || details == 0)
                        && !AppState.getInstance().isPaused()) {
                    // When alreadyNotified() is true, scheduling is skipped and the change is
                    // still accepted.
                    if (reminder.alreadyNotified()) {
                        return true;
                    }
                    value = getApp().
                                           getScheduler().
                                           schedule(reminder);
                } else {
                    // When alreadyNotified() is false, there is nothing to cancel.
                    if (!reminder.alreadyNotified()) {
                        return true;
                    }
                    value = getApp().
                                   getScheduler().
                                   cancel(reminder);
                }
                // Runs the task that schedule() or cancel() returned.
                value.execute();
            }
            // Returning true lets the preference store the new value.
            return true;
        }
    };

}
