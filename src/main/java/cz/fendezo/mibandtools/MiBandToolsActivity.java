package cz.fendezo.mibandtools;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.navigation.NavigationDrawer;
import cz.fendezo.mibandtools.service.BandDevice;
import cz.fendezo.mibandtools.widget.LicenseHelper;

import activity.AmazfitBaseActivity;
import autodetect.AutodetectDialogs;
import drawer.NavigationItem;
import fragment.EventSettingsFragment;
import fragment.WatchfaceSettingsFragment;
import heartrate.HeartRatePage;
import fragments.RandomItemsFragment;
import settings.StatusBarNotificationFragment;

/**
 * The launcher: the navigation drawer with the app's screens, each shown in the fragment
 * container. At each start it checks the licence, then looks for the band (autodetect).
 */
public class MiBandToolsActivity extends AmazfitBaseActivity implements NavigationDrawer.NavigationDrawerCallbacks {

    private AutodetectDialogs autodetectDialogs;
    private NavigationDrawer drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // With a licence patcher installed, only the invalid-licence dialog shows; OK closes the app.
        if (LicenseHelper.isLuckyPatcherInstalled(this) || LicenseHelper.isFreedomInstalled(this)) {
            LicenseHelper.showInvalidLicenseDialog(this, dialog -> finish());
            return;
        }

        drawer = (NavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        if (drawer == null) {
            drawer = new NavigationDrawer();
            getSupportFragmentManager().beginTransaction().add(R.id.navigation_drawer, drawer).commitNow();
        }
        drawer.addItem(new NavigationItem(getString(R.string.subtitle_settings_status_bar_notification),
                R.drawable.ic_vibration_black_48dp, false, true));
        WatchfaceSettingsFragment settings = new WatchfaceSettingsFragment();
        drawer.addItem(new NavigationItem(getString(settings.getTitleResId()), settings.getCount(), false, true));
        EventSettingsFragment events = new EventSettingsFragment();
        drawer.addItem(new NavigationItem(getString(events.getTitleResId()), events.getCount(), false, true));
        drawer.addItem(new NavigationItem(getString(R.string.navigation_heart_rate), R.drawable.ic_pulse_black_48dp, false, true));
        RandomItemsFragment random = new RandomItemsFragment();
        drawer.addItem(new NavigationItem(getString(random.getTitleResId()), random.getCount(), false, true));
        drawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), true);

        autodetectDialogs = new AutodetectDialogs(this);
        autodetectDialogs.autodetect();
        // The screen the intent names, else the one the user had open last (the settings at first).
        if (!handleIntent(getIntent())) {
            drawer.restoreSelectedItem();
        }
    }

    @Override
    protected void onDestroy() {
        if (autodetectDialogs != null) {
            autodetectDialogs.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * A retry of the band's setup (config_user_info) asks the manager service to read the band's
     * user profile again. A restart for new settings (settings) opens the settings page and clicks
     * the preference that clickOn names. The heart-rate alert's tap (heartRate) opens the heart-rate
     * page. The two pages are selected in the drawer, as the user would. Returns whether the intent
     * named a page.
     */
    private boolean handleIntent(Intent intent) {
        if (intent.getBooleanExtra("config_user_info", false)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("read")
                    .putExtra("config_user_info", true).putExtra("allow_sync", true));
        }
        if (intent.getBooleanExtra("settings", false)) {
            drawer.onNavigationDrawerItemSelected(R.string.subtitle_watchface_settings, false);
            WatchfaceSettingsFragment settings = (WatchfaceSettingsFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
            Preference preference = settings.findPreference(intent.getStringExtra("clickOn"));
            if (preference != null && preference.getOnPreferenceClickListener() != null) {
                preference.getOnPreferenceClickListener().onPreferenceClick(preference);
            }
            return true;
        }
        if (intent.getBooleanExtra("heartRate", false)) {
            drawer.onNavigationDrawerItemSelected(R.string.navigation_heart_rate, false);
            return true;
        }
        return false;
    }

    /**
     * Shows the selected screen at once, for the drawer to take its title.
     */
    @Override
    public boolean onNavigationDrawerItemSelected(int position) {
        switch (position) {
            case 0:
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new StatusBarNotificationFragment()).commitNow();
                break;
            case 1:
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new WatchfaceSettingsFragment()).commitNow();
                break;
            case 2:
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new EventSettingsFragment()).commitNow();
                break;
            case 3:
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new HeartRatePage()).commitNow();
                break;
            case 4:
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new RandomItemsFragment()).commitNow();
                break;
        }
        return true;
    }

    /**
     * The Bluetooth icon stands for a connected band.
     */
    public boolean isBluetoothIconShown() {
        return BandDevice.getInstance().isConnected();
    }
}
