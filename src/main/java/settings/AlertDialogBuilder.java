/*
 * Configures how a feature's alert vibrates. onCreatePreferences removes or hides rows according
 * to the band's abilities and the feature's number mode. bindPreferences loads the feature's
 * values into the rows that are found and attaches one shared change listener. updateNotification
 * copies the rows back into the feature and saves AppSettings; the test row and
 * setupVibrationDefaults both end up calling it. Row fields stay null when their row isn't found,
 * so the code checks for null before using them.
 */
package settings;

import android.annotation.SuppressLint;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.text.InputType;

import callback.TextSetter;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.CheckBoxPreference;
import cz.fendezo.mibandtools.preference.EditTextPreference;
import cz.fendezo.mibandtools.preference.ListPreference;
import cz.fendezo.mibandtools.preference.SwitchEditTextPreference;
import cz.fendezo.mibandtools.preference.SwitchPreference;
import cz.fendezo.mibandtools.service.BandDevice;
import feature.BaseFeature;
import feature.SettingsPage;
import ui.HeartRateFragment;

/**
 * The vibration customization page of a feature's alert (ui.AlertDialogBuilder opens it for a
 * feature): the rows the band can use, bound to the feature's values, which leaving the page keeps
 * with the feature in AppSettings.
 */
@SuppressLint("ValidFragment")
public class AlertDialogBuilder extends SettingsPage implements TextSetter {

    /** Marks the heart-rate alert (feature.HeartRateMonitor). */
    public interface HeartRateSmartMode {}

    /* Features of kinds this app doesn't have; none is marked with these. */
    public interface NoVibrationRepeatConfig {}
    public interface SmartModeSupport {}
    public interface AdvancedTextMode {}
    public interface Ard1IntentBuilder {}
    public interface CommonGlobalSettingsUISettings {}

    /* The reminder that the change listener schedules or cancels. Nothing sets one, so that part
     * never runs; the types hold only what it calls. */
    interface Reminder {
        boolean isScheduled();
    }

    interface ScheduledTask {
        void execute();
    }

    interface Scheduler {
        ScheduledTask schedule(Reminder reminder);

        ScheduledTask cancel(Reminder reminder);
    }

    interface App {
        Scheduler getScheduler();
    }

    /**
     * While this is null, the change listener only refreshes the changed row's summary and accepts
     * the change.
     */
    private Reminder reminder;

    private App getApp() {
        return null;
    }

    /**
     * These three number rows hold the pause, duration and count as text; the listener and
     * updateNotification read them back as integers.
     */
    private EditTextPreference vibrationPausePreference;
    private EditTextPreference vibrationDurationPreference;
    private EditTextPreference vibrationCountPreference;
    private SwitchPreference vibrationSwitch;
    private SwitchEditTextPreference switchEditPreference;
    private CheckBoxPreference checkBoxPreference;
    /**
     * Read by binding, layout pruning, titles and saving without a null check, so it must be set
     * before any of them runs.
     */
    protected BaseFeature feature;
    protected HeartRateFragment bottomTip;

    /**
     * For count, duration and pause, each flag is 1 when its row is missing or holds its standard
     * value (2, 500 and 200), and 0 otherwise. The changed row's flag is then recomputed from
     * newValue. For example, with count 3 and the switch on, text is 0, so the reminder is
     * scheduled unless AppSettings reports topPriority. Every path returns true, so a change is
     * never rejected here.
     */
    protected Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            updateSummary(preference, newValue);
            if (reminder != null) {
                boolean enabled = vibrationSwitch == null ? true : vibrationSwitch.isChecked();
                // Integer.valueOf throws NumberFormatException if the row's text is not a whole
                // number, so rows are expected to hold numeric text.
                int text = vibrationCountPreference == null ? 1 : Integer.valueOf(vibrationCountPreference.getText()).intValue() == 2 ? 1 : 0;
                int message = vibrationDurationPreference == null ? 1 : Integer.valueOf(vibrationDurationPreference.getText()).intValue() == 500 ? 1 : 0;
                int details = vibrationPausePreference == null ? 1 : Integer.valueOf(vibrationPausePreference.getText()).intValue() == 200 ? 1 : 0;
                // The row's stored value is not yet updated when the listener runs, so the changed
                // row's value is taken from newValue. For example, moving the pause from 200 to
                // 300 makes details 0 even though getText still returns "200".
                if (vibrationSwitch != null && preference == vibrationSwitch) {
                    enabled = (Boolean) newValue;
                } else if (vibrationCountPreference != null && preference == vibrationCountPreference) {
                    text = Integer.valueOf(String.valueOf(newValue)).intValue() == 2 ? 1 : 0;
                } else if (vibrationDurationPreference != null && preference == vibrationDurationPreference) {
                    message = Integer.valueOf(String.valueOf(newValue)).intValue() == 500 ? 1 : 0;
                } else if (vibrationPausePreference != null && preference == vibrationPausePreference) {
                    details = Integer.valueOf(String.valueOf(newValue)).intValue() == 200 ? 1 : 0;
                }
                ScheduledTask value;
                // Schedule when enabled with any non-standard value, cancel otherwise
                if (enabled && (text == 0 || message == 0 || details == 0)
                        && !AppSettings.getInstance().topPriority()) {
                    // When isScheduled() is true, scheduling is skipped and the change is
                    // still accepted.
                    if (reminder.isScheduled()) {
                        return true;
                    }
                    value = getApp().
                                           getScheduler().
                                           schedule(reminder);
                } else {
                    // When isScheduled() is false, there is nothing to cancel.
                    if (!reminder.isScheduled()) {
                        return true;
                    }
                    value = getApp().
                                   getScheduler().
                                   cancel(reminder);
                }
                // Runs the task returned by schedule or cancel; the method then falls through to
                // accept the change.
                value.execute();
            }
            return true;
        }
    };

    /**
     * The list bound to the "vibration_mode" key, holding the feature's number mode as a string.
     */
    private CheckBoxPreference transliterationPreference;
    private ListPreference delayPreference;
    /**
     * Bound to "vibration_repeat"; its switch is the feature's repeat flag, and its text is the
     * repeat count, set through a callback.
     */
    private SwitchEditTextPreference notifySmsPreference;
    /**
     * Bound to "vibration_custom_pattern"; it is checked when the feature has a pattern.
     */
    private SwitchEditTextPreference switchEditTextPreference;

    // Copies the current preference values into the feature, and keeps it in the app's settings.
    @Override
    public void updateNotification() {
        BaseFeature feature = this.feature;
        TwoStatePreference vibrationToggle = this.vibrationSwitch;

        // A missing switch counts as vibration on, matching the listener's default of enabled =
        // true.
        feature.setVibrate(vibrationToggle == null || vibrationToggle.isChecked());

        SwitchEditTextPreference notifySms = this.notifySmsPreference;
        if (notifySms != null) {
            feature.setRepeat(notifySms.isChecked());
        }

        if (delayPreference != null) {
            // The mode picked in the list (onCreatePreferences says what each one shows).
            feature.setNumberMode(Integer.parseInt(delayPreference.getValue()));
        }

        EditTextPreference waitingSms = this.vibrationCountPreference;
        if (waitingSms != null) {
            // Each number row goes through getIntValue, unlike the listener, which parses getText.
            feature.setVibrationCount(Integer.valueOf(waitingSms.getIntValue()));
        }

        EditTextPreference rememberLast = this.vibrationDurationPreference;
        if (rememberLast != null) {
            feature.setVibrationDuration(Integer.valueOf(rememberLast.getIntValue()));
        }

        EditTextPreference limitCharacters = this.vibrationPausePreference;
        if (limitCharacters != null) {
            feature.setVibrationPause(Integer.valueOf(limitCharacters.getIntValue()));
        }

        TwoStatePreference transliterationPref = this.transliterationPreference;
        if (transliterationPref != null) {
            feature.setShowValue(transliterationPref.isChecked());
        }

        SwitchEditTextPreference bypassDnd = this.switchEditTextPreference;
        if (bypassDnd != null) {
            // Only the off state is written here: it clears the pattern. When the row is on, the
            // pattern comes from the text callback set in bindPreferences.
            if (!bypassDnd.isChecked()) {
                feature.setVibrationPattern(null);
            }
        }
        // Saving last means one save call persists every field set above.
        AppSettings.getInstance().save();
    }

    @Override
    public void onCreatePreferences(PreferenceScreen preferenceScreen) {
        super.onCreatePreferences(preferenceScreen);

        if (feature instanceof NoVibrationRepeatConfig) {
            // Detaches the row from the row it depends on before removing it from the screen.
            Preference vibrationRepeat = findPreference(Preference.class, "vibration_repeat");
            if (vibrationRepeat != null) {
                vibrationRepeat.setDependency(null);
                preferenceScreen.removePreference(vibrationRepeat);
            }
        }

        // Without vibration, the switch and repeat rows are removed, and the count, length, delay
        // and test rows are hidden.
        if (!BandDevice.getInstance().hasVibration()) {
            Preference vibration = findPreference(Preference.class, "vibration");
            if (vibration != null) {
                preferenceScreen.removePreference(vibration);
            }

            Preference vibrationRepeat = findPreference(Preference.class, "vibration_repeat");
            if (vibrationRepeat != null) {
                vibrationRepeat.setDependency(null);
                preferenceScreen.removePreference(vibrationRepeat);
            }

            hidePreferences(null, "vibration_count",
                    "vibration_length", "vibration_delay", "test_vibration");

            // vibration_led is hidden here only on bands with a screen (which repeat vibrations).
            // The else branch always hides it, so it stays visible only when the band has neither
            // vibration nor a screen.
            if (BandDevice.getInstance().isGestureDevice()) {
                hidePreferences(preferenceScreen, "vibration_count", "vibration_length",
                        "vibration_delay", "vibration_led");
            }
        } else {
            hidePreferences(preferenceScreen, "vibration_led");
        }

        // Bands that are not gesture devices get no mode list and none of the mode categories. On
        // gesture devices, the feature's current number mode picks the categories that stay
        // visible.
        if (!BandDevice.getInstance().isGestureDevice()) {
            hidePreferences(preferenceScreen, "vibration_mode",
                    "category_vibration_initial",
                    "category_vibration_icon",
                    "category_vibration_number",
                    "category_vibration_text",
                    "category_vibration_text_advanced",
                    "category_vibration_custom");

        } else {
            // MODE_OFF keeps the initial and icon categories.
            if (feature.getNumberMode() == BaseFeature.MODE_OFF) {
                hidePreferences(preferenceScreen, "category_vibration_number",
                        "category_vibration_text",
                        "category_vibration_text_advanced", "category_vibration_custom");

            } else if (feature.getNumberMode() == BaseFeature.MODE_TEXT) {
                // MODE_TEXT keeps only the number category, whose smart-mode switch is then
                // relabelled to suit the feature's kind.
                hidePreferences(preferenceScreen, "category_vibration_icon",
                        "category_vibration_text",
                        "category_vibration_text_advanced", "category_vibration_custom");

                SwitchPreference vibrationNumberSmartMode = findPreference(SwitchPreference.class, "vibration_number_smart_mode");
                if (vibrationNumberSmartMode != null) {
                    if (feature instanceof SmartModeSupport) {
                        vibrationNumberSmartMode.setTitle(R.string.nd_vibration_customization_vibration_number_smart_mode_contact_title);
                        vibrationNumberSmartMode.setSummaryOn(R.string.nd_vibration_summary_smart_mode_contact_number);
                        vibrationNumberSmartMode.setSummaryOff(R.string.nd_vibration_summary_smart_mode_disabled_number);
                        vibrationNumberSmartMode.setIcon(R.drawable.ic_alert_call_36dp);

                    } else if (feature instanceof HeartRateSmartMode) {
                        vibrationNumberSmartMode.setTitle(R.string.nd_vibration_customization_vibration_number_smart_mode_heart_rate_title);
                        vibrationNumberSmartMode.setSummaryOn(R.string.nd_vibration_summary_smart_mode_heart_rate);
                        vibrationNumberSmartMode.setSummaryOff(R.string.nd_vibration_summary_smart_mode_disabled_number);
                        vibrationNumberSmartMode.setIcon(R.drawable.ic_pulse_black_36dp);

                    } else {
                        // A feature with neither smart-mode kind gets no number row, and its
                        // smart-mode switch is taken out of the number category.
                        hidePreferences(null, "vibration_number");

                        Preference category = findPreference("category_vibration_number");
                        if (category != null && category instanceof PreferenceCategory) {
                            ((PreferenceCategory) category).removePreference(vibrationNumberSmartMode);
                        }
                    }
                }

                if (feature instanceof SmartModeSupport || feature instanceof HeartRateSmartMode) {
                    replaceIcon("category_vibration_number", "vibration_icon_first");
                }

            } else if (feature.getNumberMode() == BaseFeature.MODE_ICON) {
                // MODE_ICON keeps the text and advanced text categories and swaps icons inside
                // them.
                hidePreferences(preferenceScreen, "category_vibration_icon",
                        "category_vibration_number", "category_vibration_custom");

                if (feature instanceof SmartModeSupport || feature instanceof HeartRateSmartMode
                        || !BandDevice.getInstance().isGestureDevice()) {
                    replaceIcon("category_vibration_text", "vibration_icon_first");
                }
                if (feature instanceof AdvancedTextMode && BandDevice.getInstance().isGestureDevice()) {
                    replaceIcon("category_vibration_text", "vibration_icon_first");
                }
                if (BandDevice.getInstance().isGestureDevice()) {
                    replaceIcon("category_vibration_text_advanced", "vibration_text_split_long_text");
                }

            } else if (feature.getNumberMode() == BaseFeature.MODE_SMART) {
                // MODE_SMART keeps only the custom category.
                hidePreferences(preferenceScreen, "category_vibration_icon",
                        "category_vibration_number", "category_vibration_text",
                        "category_vibration_text_advanced");
            }
        }

        if (BandDevice.getInstance().isGestureDevice()) {
            // Runs for every gesture device, after any mode-specific replaceIcon calls above.
            replaceIcon("category_vibration_text", "vibration_icon_first", "vibration_icon_last");
        }
    }

    @Override
    public int getPreferencesXml() {
        // The layout that the rows are looked up in by key.
        return R.xml.fragment_abstract_notification_vibration;
    }

    /**
     * Binds the rows left on the screen to the feature's values; each row tells the change
     * listener of what the user sets.
     */
    @Override
    public void bindPreferences() {
        // Each call returns null when its key isn't found, leaving the matching field null for
        // later checks.
        vibrationSwitch = bind(SwitchPreference.class, "vibration", feature.isVibrate());
        notifySmsPreference = bind(SwitchEditTextPreference.class, "vibration_repeat", feature.isRepeat());
        vibrationCountPreference = bind(EditTextPreference.class, "vibration_count", feature.getVibrationCount());
        vibrationDurationPreference = bind(EditTextPreference.class, "vibration_length", feature.getVibrationDuration());
        vibrationPausePreference = bind(EditTextPreference.class, "vibration_delay", feature.getVibrationPause());
        // The int mode is turned into a string here; updateNotification parses it back.
        delayPreference = bind(ListPreference.class, "vibration_mode", feature.getNumberMode());
        transliterationPreference = bind(CheckBoxPreference.class, "vibration_number", feature.isShowValue());
        switchEditTextPreference = bind(SwitchEditTextPreference.class, "vibration_custom_pattern",
                feature.getVibrationPattern() != null);
        if (notifySmsPreference != null) {
            // The repeat count travels as text; the callback parses it with parseInt, which throws
            // on non-numeric text.
            notifySmsPreference.setText(String.valueOf(feature.getVibrationRepeat()));
            notifySmsPreference.setTextCallback(text -> feature.setVibrationRepeat(Integer.parseInt(text)));
        }
        if (switchEditTextPreference != null) {
            switchEditTextPreference.setText(feature.getVibrationPattern());
            // The pattern string goes to the feature unchanged.
            switchEditTextPreference.setTextCallback(feature::setVibrationPattern);
        }
        Preference test = findPreference("test_vibration");
        if (test != null) {
            // Writes the rows into the feature and saves them first, so the test vibration uses
            // what is shown on screen rather than the last saved values.
            test.setOnPreferenceClickListener(preference -> {
                updateNotification();
                feature.vibrate(getActivity());
                return true;
            });
        }
    }

    /**
     * Applies the value by row type: a Boolean check for two-state rows, text plus a numeric input
     * dialog for edit rows, and a string value for lists. A two-state row given a non-Boolean
     * value throws ClassCastException from the cast.
     */
    private <T extends Preference> T bind(Class<T> type, String key, Object value) {
        T preference = findPreference(type, key);
        if (preference instanceof TwoStatePreference) {
            ((TwoStatePreference) preference).setChecked((Boolean) value);
        } else if (preference instanceof EditTextPreference) {
            ((EditTextPreference) preference).setText(String.valueOf(value));
            ((EditTextPreference) preference).setupTextDialog(this, 0, 0, InputType.TYPE_CLASS_NUMBER, 5, null);
        } else if (preference instanceof ListPreference) {
            ((ListPreference) preference).setValue(String.valueOf(value));
        }
        // A missing row is returned as null without a summary or listener.
        if (preference != null) {
            updateSummary(preference, value);
            preference.setOnPreferenceChangeListener(changeListener);
        }
        return preference;
    }

    /**
     * A number row's dialog took its text.
     */
    @Override
    public void onTextSet(EditTextPreference preference, String text) {
        // Dialog text goes through the same listener as other edits, so summaries and reminder
        // handling stay in one place; the listener's return value is not used.
        changeListener.onPreferenceChange(preference, text);
    }

    /**
     * Shows the count, length and delay rows' values and keeps them with the feature.
     */
    protected void setupVibrationDefaults() {
        // Null rows are passed on with a null value rather than skipped.
        for (EditTextPreference preference : new EditTextPreference[]{vibrationCountPreference, vibrationDurationPreference, vibrationPausePreference}) {
            updateSummary(preference, preference == null ? null : preference.getText());
        }
        // Also saves AppSettings, since updateNotification ends with save.
        updateNotification();
    }

    /**
     * The page's title when its opener gave none: the feature's name, for the features marked
     * Ard1IntentBuilder or CommonGlobalSettingsUISettings (white) as for the others (black).
     */
    protected CharSequence getTitleWhite() {
        // Both title variants return the same feature name.
        return feature.getName();
    }

    protected CharSequence getTitleBlack() {
        return feature.getName();
    }
}
