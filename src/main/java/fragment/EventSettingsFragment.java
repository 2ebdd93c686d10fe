/*
 * Builds the settings screen for band button or gesture events. Each switch and the interval field
 * is filled from the shared AppSettings singleton and writes its changes straight back to it. An
 * actions category gets one generated row per press count, showing what the active button profile
 * does for that count. BandDevice is asked again each time whether the device is a gesture device,
 * and the answer picks the subtitle, the preference XML, the bottom tip and the dialog texts.
 * Picking an action for a row goes through the action-type dialog, and then an app list or text
 * input where needed, into assign, which stores the choice, saves and refreshes the row.
 */
package fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.support.v4.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import actions.AuthOutcome;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.EditTextPreference;
import cz.fendezo.mibandtools.preference.SwitchPreference;
import cz.fendezo.mibandtools.service.BandDevice;
import cz.fendezo.mibandtools.widget.ActionTypeDialogs;
import cz.fendezo.mibandtools.widget.AppListDialog;
import cz.fendezo.mibandtools.widget.KnowledgeBaseDialogs;
import cz.fendezo.mibandtools.widget.DisplayOnceDialogs;
import cz.fendezo.mibandtools.widget.NumberRangeFilter;
import event.EventType;
import profiles.ButtonProfile;
import settings.AppSettings;
import ui.HeartRateFragment;
import util.StringHelper;
import util.ToastUtils;

import android.text.InputFilter;

public class EventSettingsFragment extends BaseNavigationTabFragment {

    /**
     * Set only in onAttach, so bindPreferences and every listener below rely on the fragment
     * having been attached first.
     */
    private AppSettings settings;
    private SwitchPreference hapticFeedbackPreference;
    private SwitchPreference actionFeedbackPreference;
    private EditTextPreference countingIntervalPreference;
    private SwitchPreference pluginIntegrationPreference;
    private SwitchPreference singlePressesPreference;

    public EventSettingsFragment() {
        // The subtitle is fixed when the fragment is constructed, so a later change in device type
        // does not alter it.
        super(BandDevice.getInstance().isGestureDevice()
                ? R.string.subtitle_gesture_settings : R.string.subtitle_button_settings,
                R.drawable.ic_settings_white_48dp, true, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        settings = AppSettings.getInstance();
    }

    @Override
    public int getPreferencesXml() {
        // Only two layouts are chosen here, so a button device with a music button still loads the
        // plain button layout; only the bottom tip tells the music case apart.
        return BandDevice.getInstance().isGestureDevice() ? R.xml.fragment_event_gesture_settings : R.xml.fragment_event_button_settings;
    }

    @Override
    public Fragment getBottomTip() {
        // The gesture check is made first, so a gesture device gets the gesture tip even if
        // hasMusicButton would also be true. The "more_info" click listener repeats the same
        // three-way choice for the dialog's title and content.
        return new HeartRateFragment(BandDevice.getInstance().isGestureDevice() ? R.xml.fragment_event_gesture_settings_bottom :
                BandDevice.getInstance().hasMusicButton() ? R.xml.fragment_event_button_music_settings_bottom: R.xml.fragment_event_button_settings_bottom,
                "more_info", new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                        .title(BandDevice.getInstance().isGestureDevice() ? R.string.event_gesture_settings_more_info_title
                                : BandDevice.getInstance().hasMusicButton() ? R.string.event_button_music_settings_more_info_title
                                    : R.string.event_button_settings_more_info_title)
                        .content(BandDevice.getInstance().isGestureDevice() ? R.string.event_gesture_settings_more_info_content
                                : BandDevice.getInstance().hasMusicButton() ? R.string.event_button_music_settings_more_info_content
                                    : R.string.event_button_settings_more_info_content)
                        .iconRes(R.drawable.ic_info_outline_black_48dp)
                        .cancelable(true)
                        .positiveText(R.string.ok);
                // Added to the builder before show so that the help button is part of the dialog
                // that gets built.
                KnowledgeBaseDialogs.addKnowledgeBaseButton(builder, "http://help.example/knowledge_base/topics/button-control");
                builder.show();
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public void bindPreferences() {
        // findPreference yields null when the loaded XML has no preference with that key, and each
        // block is guarded so an absent key just skips its setup.
        hapticFeedbackPreference = findPreference(SwitchPreference.class, "haptic_feedback");
        if (hapticFeedbackPreference != null) {
            hapticFeedbackPreference.setChecked(settings.getHapticFeedback());
            hapticFeedbackPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The cast expects the switch to deliver a Boolean; returning true lets the
                    // switch keep its new state.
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
            // Text and summary both start from the stored interval.
            countingIntervalPreference.setText(String.valueOf(settings.getCountingInterval()));
            countingIntervalPreference.setSummary(String.valueOf(settings.getCountingInterval()));
            countingIntervalPreference.setupTextDialog(this, 0, 0, 2, 4, new EditTextPreference.TextValidator() {
                @Override
                public boolean validate(EditTextPreference preference, String newValue) {
                    // Only integers from 500 to 5000 inclusive are accepted. "750" is stored and
                    // returns true. "499", "5001" or "abc" fall through to the toast and return
                    // false, leaving the stored value as it was.
                    if (StringHelper.isInteger(newValue)) {
                        int newValueInt = Integer.valueOf(newValue);
                        if (newValueInt >= 500 && newValueInt <= 5000) {
                            // Re-entering the current value still returns true but neither writes
                            // nor broadcasts.
                            if (settings.getCountingInterval() != newValueInt) {
                                settings.setCountingInterval(newValueInt);
                                // Sent only after a real change, so receivers of the "register"
                                // action in this process hear of the new interval once per change.
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("register").putExtra("event", true).putExtra("consumer", true));
                            }
                            return true;
                        }
                    }
                    ToastUtils.show(getActivity(), getResources().getString(R.string.enter_number_between, 500, 5000), true);
                    return false;
                }
            });
            // The filter gets 0 as its lower bound, so the 500 minimum is enforced only by the
            // validator above.
            countingIntervalPreference.getEditText().setFilters(new InputFilter[]{new NumberRangeFilter(0, 5000)});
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
                    // Only switching the option on shows the dialog, keyed by
                    // "single_presses_more_info"; switching it off just stores false.
                    if ((Boolean)newValue) {
                        boolean gestureDevice = BandDevice.getInstance().isGestureDevice();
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

        // One row per number of presses, with the action the active profile assigns to it.
        PreferenceCategory actions = (PreferenceCategory) findPreference("category_actions");
        // Counts run from 1 up to getMaxActionIndex inclusive, so a maximum of 3 gives rows for 1,
        // 2 and 3. If the category is missing, the condition fails at once and no rows are added.
        for (int count = 1; actions != null && count <= EventType.BUTTON.getMaxActionIndex(); count++) {
            // A final copy is needed because the lambdas below capture it, while count keeps
            // changing.
            final int presses = count;
            Preference row = new Preference(getActivity());
            row.setTitle(getResources().getQuantityString(R.plurals.event_presses, presses, presses));
            // The summary is read from the active profile at bind time and refreshed only by
            // assign.
            row.setSummary(describeAction(presses));
            row.setOnPreferenceClickListener(preference -> onActionClick(preference, presses));
            actions.addPreference(row);
        }
    }

    private String describeAction(int presses) {
        // A press count with no assignment shows as NO_ACTION.
        ButtonProfile.Assignment assignment = settings.getButtonProfiles().getActiveProfile().getAction(EventType.BUTTON, presses);
        AuthOutcome action = assignment == null ? AuthOutcome.NO_ACTION : assignment.getAction();
        // The argument follows the action name after ": ", so an APPLICATION assignment with
        // argument "pkg" reads as the action name, then ": pkg". Without an argument, only the
        // name is shown.
        return assignment == null || assignment.getArgument() == null ? action.getName() : action.getName() + ": " + assignment.getArgument();
    }

    /**
     * Offers the actions the phone supports; an application is picked from the installed ones,
     * an argument typed in.
     */
    private boolean onActionClick(Preference row, int presses) {
        // Filters the enum in declaration order, keeping only the actions whose isSupported
        // returns true.
        List<AuthOutcome> supported = new ArrayList<>();
        for (AuthOutcome action : AuthOutcome.values()) {
            if (action.isSupported()) {
                supported.add(action);
            }
        }
        ActionTypeDialogs.showActionTypeDialog(getActivity(), supported, null, action -> {
            // APPLICATION stores the chosen app's package name as its argument.
            if (action == AuthOutcome.APPLICATION) {
                new AppListDialog().showWithDismiss(getActivity(), app -> assign(row, presses, action, app.getPackageName()));
            } else if (action.isAnyOf(AuthOutcome.SWITCH_PROFILE, AuthOutcome.TEXT_TO_SPEECH, AuthOutcome.CONTACT,
                    AuthOutcome.TIMER_START, AuthOutcome.SEND_BROADCAST, AuthOutcome.HTTP_REQUEST)) {
                // These six actions need a typed argument. With the third input flag false, the
                // library does not allow confirming an empty entry. Cancelling leaves the
                // assignment unchanged.
                new MaterialDialog.Builder(getActivity())
                        .title(action.getName())
                        .input(null, null, false, (dialog, input) -> assign(row, presses, action, input.toString()))
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .show();
            } else {
                // Every other action is stored right away with a null argument, so its summary
                // shows just the name.
                assign(row, presses, action, null);
            }
        }, null);
        // The click is reported as handled whether or not the user goes on to pick an action.
        return true;
    }

    private void assign(Preference row, int presses, AuthOutcome action, String argument) {
        // Writes into the active profile only, so switching profiles later shows that profile's
        // own assignments.
        settings.getButtonProfiles().getActiveProfile().setAction(EventType.BUTTON, presses, action, argument);
        // Persists the change at once; without it the assignment would live only in memory.
        settings.save();
        // Re-read through describeAction, so the row shows what the profile actually stored rather
        // than the arguments passed in.
        row.setSummary(describeAction(presses));
    }
}
