package settings;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.support.v4.app.ll11l11l11l1lllll11ll11l111l1l1ll111lll1lllll11l11ll111llll1l1l11l11l11l1l1111lll1111ll1111lllll11lll1111llll11l111lll;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.CheckBoxPreference;
import cz.fendezo.mibandtools.preference.SwitchPreference;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import cz.fendezo.mibandtools.widget.DisplayOnceDialogs;
import cz.fendezo.mibandtools.widget.ConfirmDialog;

import dialog.DialogButton;
import dialog.SimpleDialog;

import fragment.BasePreferenceFragment;

import data.PageStore;

/**
 * Settings page for the status bar notification. The fields are bound to preference keys:
 * alreadyNotified to "enabled" and notifyAlwaysEnabled to "invert_colors". notifyFromTime is the
 * PageStore singleton.
 */
public class StatusBarNotificationFragment extends BasePreferenceFragment {
    private SwitchPreference alreadyNotified;
    private CheckBoxPreference notifyAlwaysEnabled;
    private PageStore notifyFromTime;
    private CheckBoxPreference threeStateHeartRate;
    private CheckBoxPreference topPriority;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // bindPreferences and updateNotification read this store, so it has to be set here before
        // they run.
        this.notifyFromTime = PageStore.getInstance();
        setPageTitle(context, R.string.navigation_settings);
        setPageSubtitle(context, R.string.subtitle_settings_status_bar_notification);
    }

    @Override
    public ll11l11l11l1lllll11ll11l111l1l1ll111lll1lllll11l11ll111llll1l1l11l11l11l1l1111lll1111ll1111lllll11lll1111llll11l111lll getBottomTip() {
        return new PreferenceBottomTip(R.xml.fragment_status_bar_notification_bottom,
                "more_info",
                new Preference.OnPreferenceClickListener() {
                  @Override
                  public boolean onPreferenceClick(Preference preference) {
                    new SimpleDialog(
                            StatusBarNotificationFragment.this.getActivity()).setTitle(R.string.status_bar_notification_more_info_title)
                            .setMessage(R.string.status_bar_notification_more_info_content)
                            .setIcon(R.drawable.ic_info_outline_black_48dp).setDefaults().setPositiveButton(R.string.ok).show();
                    return true;
                  }
                });
    }

    @Override
    public void updateNotification() {
        boolean needSendPreference = false;
        // Each flag starts from the one before it, so needRestart ends up true if any of the four
        // settings changed, and one command covers all of them.
        if(notifyFromTime.isEnabled() != alreadyNotified.getValue()) {
            notifyFromTime.setEnabled(alreadyNotified.getValue());
            needSendPreference = true;
        }
        boolean needSendNotification = needSendPreference;
        if(notifyFromTime.isInvertColors() != notifyAlwaysEnabled.getValue()) {
            notifyFromTime.setInvertColors(notifyAlwaysEnabled.getValue());
            needSendNotification = true;
        }
        boolean needSendExtras = needSendNotification;
        if(notifyFromTime.isTopPriority() != topPriority.getValue()) {
            notifyFromTime.setTopPriority(topPriority.getValue());
            // When top priority is switched off while connected, the active top-priority state is
            // also cleared, so it doesn't outlast the setting.
            if(!notifyFromTime.isTopPriority() && notifyFromTime.isConnectedState()) {
                notifyFromTime.setTopPriorityActive(false);
            }
            needSendExtras = true;
        }
        boolean needRestart = needSendExtras;
        // Support is tested first, so the checkbox is only read when the preference was kept on
        // screen.
        if(notifyFromTime.isThreeStateSupported() && notifyFromTime.isThreeStateHeartRate() != threeStateHeartRate.getValue()) {
            notifyFromTime.setThreeStateHeartRate(threeStateHeartRate.getValue());
            needRestart = true;
        }
        // The command is sent only while the fragment is attached to an activity.
        if(needRestart && getActivity() != null) {
            MiBandManagerService.sendCommand("update_notification");
        }
    }

    @Override
    public void onCreatePreferences(PreferenceScreen preferenceScreen) {
        super.onCreatePreferences(preferenceScreen);
        // On stores without three-state support, the heart-rate mode option is removed from the
        // features category. This only works if that category is a PreferenceCategory.
        if(!PageStore.getInstance().isThreeStateSupported()) {
            Preference heartrateModePreference = findPreference(Preference.class, "three_state_heart_rate");
            if(heartrateModePreference != null) {
                Preference featuresCategoryPref = findPreference("category_features");
                if(featuresCategoryPref != null && featuresCategoryPref instanceof PreferenceCategory) {
                    ((PreferenceCategory)featuresCategoryPref).removePreference(heartrateModePreference);
                }
            }
        }
    }

    @Override
    public void bindPreferences() {
        this.alreadyNotified = findPreference(SwitchPreference.class, "enabled");
        this.alreadyNotified.setValue(this.notifyFromTime.isEnabled());
        this.alreadyNotified.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                  @Override
                  public boolean onPreferenceChange(Preference preference, Object o) {
                    // Turning the switch off is accepted at once. Pressing OK in the confirm
                    // dialog sets it back to true, and Cancel leaves it off.
                    if(!Boolean.valueOf(o.toString())) {
                        ConfirmDialog.showDialog(
                                StatusBarNotificationFragment.this.getActivity(),
                                new SimpleDialog(
                                        StatusBarNotificationFragment.this.getActivity()).setTitle(R.string.settings_status_bar_notification_title)
                                        .setMessage(R.string.settings_status_bar_notification_dialog_content)
                                        .setIcon(R.drawable.ic_server_security_black_48dp).setDefaults().setPositiveButton(R.string.ok)
                                        .setNegativeButton(R.string.cancel).setCancelable(false).setCanceledOnTouchOutside(false).setPositiveListener(
                                        new SimpleDialog.ButtonCallback() {
                                            @Override
                                            public void onClick(SimpleDialog dialog, DialogButton which) {
                                                StatusBarNotificationFragment.this.alreadyNotified.setValue(true);
                                            }
                                        }), 5);
                    }
                    return true;
                  }
                });
        this.notifyAlwaysEnabled = findPreference(CheckBoxPreference.class, "invert_colors");
        this.notifyAlwaysEnabled.setValue(this.notifyFromTime.isInvertColors());
        this.topPriority = findPreference(CheckBoxPreference.class, "top_priority");
        this.topPriority.setValue(this.notifyFromTime.isTopPriority());
        this.topPriority.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The tip appears only when top priority is turned on. The key identifies it to
                // DisplayOnceDialogs.
                if ((Boolean)newValue) {
                    DisplayOnceDialogs.showTip(StatusBarNotificationFragment.this.getActivity(),
                            "status_bar_top_priority_more_info", R.string.status_bar_notification_top_priority_title,
                            R.string.status_bar_top_priority_more_info, R.drawable.ic_info_outline_black_48dp);
                }
                return true;
            }
        });
        this.threeStateHeartRate = findPreference(CheckBoxPreference.class, "three_state_heart_rate");
        // This is null when onCreatePreferences removed the preference because three-state mode
        // isn't supported.
        if(this.threeStateHeartRate != null) {
            this.threeStateHeartRate.setValue(this.notifyFromTime.isThreeStateHeartRate());
        }
    }

    @Override
    public int getPreferencesXml() {
        return R.xml.fragment_status_bar_notification;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes notifications each time the page returns to the foreground.
        this.notifyFromTime.refreshNotifications();
    }
}
