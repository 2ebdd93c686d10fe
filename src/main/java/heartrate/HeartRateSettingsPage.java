package heartrate;

import android.content.Context;
import android.preference.Preference;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.SwitchPreference;

import feature.SettingsPage;
import fragment.BaseNavigationTabFragment;
import settings.AppSettings;
import ui.PermissionRequestHandler;

/**
 * The heart-rate page's settings tab: the heart-rate switch, which asks for BODY_SENSORS before it
 * turns heart rate on, the removal of stored measurements by period or by heart rate, and the
 * vibration pages of the high and low heart-rate alerts.
 */
public class HeartRateSettingsPage extends BaseNavigationTabFragment {

    private SwitchPreference heartRatePref;

    public HeartRateSettingsPage() {
        super(R.string.heart_rate_settings, R.drawable.ic_settings_white_48dp, false, false);
    }

    @Override
    public int getPreferencesXml() {
        return R.xml.fragment_heart_rate_settings;
    }

    @Override
    public void bindPreferences() {
        heartRatePref = findPreference(SwitchPreference.class, "heart_rate_enabled");
        heartRatePref.setOnPreferenceChangeListener(new PermissionRequestHandler(this));
        findPreference("remove_measurements").setOnPreferenceClickListener(preference -> {
            choosePeriod();
            return true;
        });
        findPreference("heart_rate_monitor_high").setOnPreferenceClickListener(preference -> openAlert(preference, 0));
        findPreference("heart_rate_monitor_low").setOnPreferenceClickListener(preference -> openAlert(preference, 1));
    }

    /**
     * Opens the vibration page of the alert (AppSettings' order: high, low), titled as its row.
     */
    private boolean openAlert(Preference row, int alert) {
        SettingsPage page = AppSettings.getInstance().getHeartRateMonitors().get(alert).createSettingsPage();
        page.setPageTitle(getActivity(), row.getTitle());
        showDialog(page);
        return true;
    }

    /**
     * The switch shows the setting, which a granted permission turns on after the switch's click.
     */
    @Override
    public void updateNotification() {
        heartRatePref.setChecked(AppSettings.getInstance().getHeartRateSettings().isEnabled());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNotification();
    }

    /**
     * The page's activity, on which removing the measurements shows its progress.
     */
    public Context getProgressContext() {
        return getActivity();
    }

    private void choosePeriod() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.heart_rate_monitor_remove_measurements_title)
                .items(R.array.heart_rate_remove_periods)
                .itemsCallback((dialog, view, position, text) -> {
                    // The list leaves out period 3, which removes all measurements as 0 does.
                    int period = position < 3 ? position : position + 1;
                    if (period == 1 || period == 2) {
                        askRate(period, text);
                    } else {
                        confirm(period, 0, getString(R.string.heart_rate_monitor_remove_measurements_confirm, text));
                    }
                })
                .show();
    }

    private void askRate(int period, CharSequence text) {
        new MaterialDialog.Builder(getActivity())
                .title(text)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRange(1, 3)
                .input(getString(R.string.heart_rate_monitor_remove_measurements_rate), null, (dialog, input) -> {
                    int rate = Integer.parseInt(input.toString());
                    confirm(period, rate, getString(R.string.heart_rate_monitor_remove_measurements_confirm_rate, text, rate));
                })
                .show();
    }

    private void confirm(int period, int rate, String content) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.heart_rate_monitor_remove_measurements_title)
                .content(content)
                .iconRes(R.drawable.ic_delete_sweep_black_48dp)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new HeartRateClearListener(this, period, rate))
                .show();
    }
}
