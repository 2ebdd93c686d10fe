/*
 * Lets the user edit the status bar notification settings and pushes the changes to the band
 * service. bindPreferences copies AppSettings values into the preference widgets and attaches
 * listeners. updateNotification writes back any widget that differs from AppSettings and, if
 * anything changed, sends "update_notification" through MiBandManagerService; onResume sends it as
 * well. The heart-rate cycling option is removed in onCreatePreferences when heart rate is
 * unavailable, so its field may be null and is read only behind a hasHeartRate check.
 */
package settings;

import android.app.Fragment;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.CheckBoxPreference;
import cz.fendezo.mibandtools.preference.SwitchPreference;
import cz.fendezo.mibandtools.service.BandDevice;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import cz.fendezo.mibandtools.widget.DisplayOnceDialogs;
import cz.fendezo.mibandtools.widget.ConfirmDialog;

import fragment.BasePreferenceFragment;

import ui.HeartRateFragment;

/**
 * Settings page for the status bar notification. The fields are bound to preference keys:
 * foregroundPreference to "enabled" and invertColorsPreference to "invert_colors". appSettings is the
 * AppSettings singleton.
 */
public class StatusBarNotificationFragment extends BasePreferenceFragment {
    private SwitchPreference foregroundPreference;
    private CheckBoxPreference invertColorsPreference;
    private AppSettings appSettings;
    private CheckBoxPreference threeStateHeartRate;
    private CheckBoxPreference topPriority;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // bindPreferences and updateNotification both read appSettings, so they rely on this
        // assignment having run first.
        this.appSettings = AppSettings.getInstance();
        setPageTitle(context, R.string.navigation_settings);
        setPageSubtitle(context, R.string.subtitle_settings_status_bar_notification);
    }

    @Override
    public Fragment getBottomTip() {
        // The bottom tip is built from its own XML, and the click listener is attached to its
        // "more_info" preference.
        return new HeartRateFragment(R.xml.fragment_status_bar_notification_bottom,
                "more_info",
                new Preference.OnPreferenceClickListener() {
                  @Override
                  public boolean onPreferenceClick(Preference preference) {
                    new MaterialDialog.Builder(
                            StatusBarNotificationFragment.this.getActivity()).title(R.string.status_bar_notification_more_info_title)
                            .content(R.string.status_bar_notification_more_info_content)
                            .iconRes(R.drawable.ic_info_outline_black_48dp).positiveText(R.string.ok).show();
                    // Returning true marks the click as handled once the info dialog is shown.
                    return true;
                  }
                });
    }

    @Override
    public void updateNotification() {
        // Each flag below starts from the previous one, so a change found at any step carries
        // through to needRestart. For example, if only dark theme differs, needSendNotification,
        // needSendExtras and needRestart all become true. Only needRestart decides whether the
        // command is sent.
        boolean needSendPreference = false;
        if(appSettings.isForegroundEnabled() != foregroundPreference.isChecked()) {
            appSettings.setForegroundEnabled(foregroundPreference.isChecked());
            needSendPreference = true;
        }
        boolean needSendNotification = needSendPreference;
        if(appSettings.isDarkTheme() != invertColorsPreference.isChecked()) {
            appSettings.setDarkTheme(invertColorsPreference.isChecked());
            needSendNotification = true;
        }
        boolean needSendExtras = needSendNotification;
        if(appSettings.isTopPriority() != topPriority.isChecked()) {
            appSettings.setTopPriority(topPriority.isChecked());
            // Turning top priority off while the band is connected also clears the
            // top-priority-active state.
            if(!appSettings.isTopPriority() && BandDevice.getInstance().isConnected()) {
                appSettings.setTopPriorityActive(false);
            }
            needSendExtras = true;
        }
        boolean needRestart = needSendExtras;
        // hasHeartRate is checked first, so threeStateHeartRate is only read when
        // onCreatePreferences left that preference on the screen.
        if(appSettings.hasHeartRate() && appSettings.isHeartRateToggleCycling() != threeStateHeartRate.isChecked()) {
            appSettings.setHeartRateToggleCycling(threeStateHeartRate.isChecked());
            needRestart = true;
        }
        // The command is sent only while the fragment has an activity.
        if(needRestart && getActivity() != null) {
            MiBandManagerService.sendCommand("update_notification");
        }
    }

    @Override
    public void onCreatePreferences(PreferenceScreen preferenceScreen) {
        super.onCreatePreferences(preferenceScreen);
        // Without heart rate, the cycling checkbox is removed from the features category. This is
        // why bindPreferences null-checks threeStateHeartRate.
        if(!AppSettings.getInstance().hasHeartRate()) {
            Preference heartrateModePreference = findPreference(Preference.class, "three_state_heart_rate");
            if(heartrateModePreference != null) {
                Preference featuresCategoryPref = findPreference("category_features");
                // The category is used only if it exists and is a PreferenceCategory, because
                // removePreference is called on it.
                if(featuresCategoryPref != null && featuresCategoryPref instanceof PreferenceCategory) {
                    ((PreferenceCategory)featuresCategoryPref).removePreference(heartrateModePreference);
                }
            }
        }
    }

    @Override
    public void bindPreferences() {
        this.foregroundPreference = findPreference(SwitchPreference.class, "enabled");
        this.foregroundPreference.setChecked(this.appSettings.isForegroundEnabled());
        this.foregroundPreference.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                  @Override
                  public boolean onPreferenceChange(Preference preference, Object o) {
                    // The new value is parsed from its string form, so only "true" in any letter
                    // case counts as on. Every other value is treated as switching the
                    // notification off and opens the confirmation.
                    if(!Boolean.valueOf(o.toString())) {
                        ConfirmDialog.showDialog(
                                StatusBarNotificationFragment.this.getActivity(),
                                new MaterialDialog.Builder(
                                        StatusBarNotificationFragment.this.getActivity()).title(R.string.settings_status_bar_notification_title)
                                        .content(R.string.settings_status_bar_notification_dialog_content)
                                        .iconRes(R.drawable.ic_server_security_black_48dp).positiveText(R.string.ok)
                                        .negativeText(R.string.cancel).cancelable(false).canceledOnTouchOutside(false).onPositive(
                                        new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                // The OK button turns the switch back on. It works
                                                // because the listener has already accepted the off
                                                // value.
                                                StatusBarNotificationFragment.this.foregroundPreference.setChecked(true);
                                            }
                                        }), 5);
                    }
                    // The change is always accepted, including when the confirmation dialog opens.
                    return true;
                  }
                });
        this.invertColorsPreference = findPreference(CheckBoxPreference.class, "invert_colors");
        this.invertColorsPreference.setChecked(this.appSettings.isDarkTheme());
        this.topPriority = findPreference(CheckBoxPreference.class, "top_priority");
        this.topPriority.setChecked(this.appSettings.isTopPriority());
        this.topPriority.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue is cast directly to Boolean. The tip keyed
                // "status_bar_top_priority_more_info" is shown only when top priority is being
                // enabled.
                if ((Boolean)newValue) {
                    DisplayOnceDialogs.showTip(StatusBarNotificationFragment.this.getActivity(),
                            "status_bar_top_priority_more_info", R.string.status_bar_notification_top_priority_title,
                            R.string.status_bar_top_priority_more_info, R.drawable.ic_info_outline_black_48dp);
                }
                return true;
            }
        });
        this.threeStateHeartRate = findPreference(CheckBoxPreference.class, "three_state_heart_rate");
        // The field can be null here when onCreatePreferences removed the heart-rate preference.
        if(this.threeStateHeartRate != null) {
            this.threeStateHeartRate.setChecked(this.appSettings.isHeartRateToggleCycling());
        }
    }

    @Override
    public int getPreferencesXml() {
        return R.xml.fragment_status_bar_notification;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks the service to refresh the notification, whether or not any setting
        // changed.
        MiBandManagerService.sendCommand("update_notification");
    }
}
