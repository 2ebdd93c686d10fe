package cz.fendezo.mibandtools;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.navigation.NavigationDrawer;
import cz.fendezo.mibandtools.service.BandDevice;

import activity.AmazfitBaseActivity;
import drawer.NavigationItem;
import fragment.WatchfaceSettingsFragment;
import fragments.RandomItemsFragment;
import settings.StatusBarNotificationFragment;

/**
 * The launcher: the navigation drawer with the app's screens, each shown in the fragment
 * container.
 */
public class MiBandToolsActivity extends AmazfitBaseActivity implements NavigationDrawer.NavigationDrawerCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        NavigationDrawer drawer = (NavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        if (drawer == null) {
            drawer = new NavigationDrawer();
            getSupportFragmentManager().beginTransaction().add(R.id.navigation_drawer, drawer).commitNow();
        }
        drawer.addItem(new NavigationItem(getString(R.string.subtitle_settings_status_bar_notification),
                R.drawable.ic_vibration_black_48dp, false, true));
        WatchfaceSettingsFragment settings = new WatchfaceSettingsFragment();
        drawer.addItem(new NavigationItem(getString(settings.getTimeValue()), settings.getCount(), false, true));
        RandomItemsFragment random = new RandomItemsFragment();
        drawer.addItem(new NavigationItem(getString(random.getTimeValue()), random.getCount(), false, true));
        drawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), true);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * A retry of the band's setup (config_user_info) asks the manager service to read the band's
     * user profile again. A restart for new settings (settings) opens the settings page and clicks
     * the preference that clickOn names.
     */
    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("settings", false)) {
            WatchfaceSettingsFragment settings = new WatchfaceSettingsFragment();
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, settings).commitNow();
            Preference preference = settings.findPreference(intent.getStringExtra("clickOn"));
            if (preference != null && preference.getOnPreferenceClickListener() != null) {
                preference.getOnPreferenceClickListener().onPreferenceClick(preference);
            }
        }
        if (intent.getBooleanExtra("config_user_info", false)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("read")
                    .putExtra("config_user_info", true).putExtra("allow_sync", true));
        }
    }

    @Override
    public boolean onNavigationDrawerItemSelected(int position) {
        switch (position) {
            case 0:
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new StatusBarNotificationFragment()).commit();
                break;
            case 1:
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new WatchfaceSettingsFragment()).commit();
                break;
            case 2:
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new RandomItemsFragment()).commit();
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
