/*
 * Launches MiBandToolsActivity under Robolectric and checks which fragment it shows. Cases cover
 * the first start, a start intent that names a screen, each drawer screen's action-bar title and
 * subtitle, and an installed licence patcher. The private helper open() clicks a drawer item by
 * name and returns the fragment that ends up in the container. startWithTheRandomListUsedLast()
 * first makes the random list the remembered screen, so a start intent is tested against it. Tests
 * that need the manager service start it through TestApp and destroy it at the end.
 */
package cz.fendezo.mibandtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.navigation.NavigationDrawer;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import drawer.NavigationItem;
import fragment.WatchfaceSettingsFragment;
import fragments.RandomItemsFragment;
import heartrate.HeartRatePage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import settings.ThemeSettingsFragment;
import testing.TestApp;

@RunWith(RobolectricTestRunner.class)
public class MiBandToolsActivityTest {

    @Test
    public void theLauncherShowsTheDrawerAndRetriesTheBandsSetup() {
        // Collects every local "read" broadcast so the test can check what the launcher asked the
        // band for.
        List<Intent> reads = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reads.add(intent);
            }
        }, new IntentFilter("read"));

        // The config_user_info extra given at start is expected back on the first read request, as
        // checked below.
        MiBandToolsActivity activity = Robolectric.buildActivity(MiBandToolsActivity.class,
                new Intent().putExtra("config_user_info", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer) instanceof NavigationDrawer);
        // The first start opens the settings.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof WatchfaceSettingsFragment);
        // No service is connected in this test, so the Bluetooth icon stays hidden.
        assertFalse(activity.isBluetoothIconShown());
        assertTrue(reads.get(0).getBooleanExtra("config_user_info", false));
    }

    /** The user picks the drawer's item of that name. */
    private static android.app.Fragment open(MiBandToolsActivity activity, String name) {
        // Every adapter item with the given name is clicked, so with duplicates the last one
        // decides the screen. If no item matches, the method returns whatever fragment was already
        // shown. A real row view from getView is passed to the click.
        ListView drawer = activity.findViewById(R.id.navigation_drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (name.equals(((NavigationItem) drawer.getAdapter().getItem(i)).getItemName())) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            }
        }
        TestApp.idle();
        // Read only after TestApp.idle(), so the fragment transaction caused by the click has run.
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static MiBandToolsActivity startWithTheRandomListUsedLast(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        MiBandToolsActivity before = Robolectric.buildActivity(MiBandToolsActivity.class).setup().get();
        assertTrue(open(before, app.getString(R.string.subtitle_watchface_items_random)) instanceof RandomItemsFragment);
        assertTrue(Robolectric.buildActivity(MiBandToolsActivity.class).setup().get()
                .getFragmentManager().findFragmentById(R.id.fragment_container) instanceof RandomItemsFragment);
        MiBandToolsActivity activity = Robolectric.buildActivity(MiBandToolsActivity.class, intent).setup().get();
        TestApp.idle();
        return activity;
    }

    @Test
    public void theScreenAStartIntentNamesWinsOverTheOneUsedLast() {
        // The same service runs for all three starts below and is destroyed at the end.
        ServiceController<MiBandManagerService> service = TestApp.startService(RuntimeEnvironment.getApplication());
        assertTrue(startWithTheRandomListUsedLast(new Intent().putExtra("settings", true))
                .getFragmentManager().findFragmentById(R.id.fragment_container) instanceof WatchfaceSettingsFragment);

        // "settings" opens the settings screen, and clickOn "theme" opens its theme page on top of
        // it, so going back returns to settings rather than the remembered list.
        MiBandToolsActivity activity = startWithTheRandomListUsedLast(new Intent().putExtra("settings", true).putExtra("clickOn", "theme"));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof ThemeSettingsFragment);
        // Back, as the action bar's arrow (Robolectric's Back key only finishes the activity).
        shadowOf(activity).clickMenuItem(android.R.id.home);
        TestApp.idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof WatchfaceSettingsFragment);

        assertTrue(startWithTheRandomListUsedLast(new Intent().putExtra("heartRate", true))
                .getFragmentManager().findFragmentById(R.id.fragment_container) instanceof HeartRatePage);
        service.destroy();
    }

    @Test
    public void eachScreenFromTheDrawerShowsItsOwnTitleAndSubtitle() {
        Context app = RuntimeEnvironment.getApplication();
        // A band and a running service are set up before the launcher starts.
        TestApp.newBand(RuntimeEnvironment.getApplication());
        ServiceController<MiBandManagerService> service = TestApp.startService(RuntimeEnvironment.getApplication());
        MiBandToolsActivity activity = Robolectric.buildActivity(MiBandToolsActivity.class).setup().get();
        ActionBar bar = activity.getSupportActionBar();
        // Each row holds the drawer item's name, the expected title and the expected subtitle. The
        // notification settings screen shows the settings title with its own name as subtitle. The
        // other three show their own name as title and the app name as subtitle.
        String[][] screens = {
                {app.getString(R.string.subtitle_settings_status_bar_notification), app.getString(R.string.navigation_settings),
                        app.getString(R.string.subtitle_settings_status_bar_notification)},
                {app.getString(R.string.subtitle_button_settings), app.getString(R.string.subtitle_button_settings), app.getString(R.string.app_name)},
                {app.getString(R.string.navigation_heart_rate), app.getString(R.string.navigation_heart_rate), app.getString(R.string.app_name)},
                {app.getString(R.string.subtitle_watchface_items_random), app.getString(R.string.subtitle_watchface_items_random), app.getString(R.string.app_name)},
        };
        // All screens are opened in turn in the same activity, so each check also shows that the
        // previous screen's title and subtitle were replaced.
        for (String[] screen : screens) {
            open(activity, screen[0]);
            assertEquals(screen[1], String.valueOf(bar.getTitle()));
            assertEquals(screen[2], String.valueOf(bar.getSubtitle()));
        }
        service.destroy();
    }

    @Test
    public void withALicencePatcherInstalledOnlyTheInvalidLicenceDialogShowsAndOkClosesTheLauncher() {
        PackageInfo patcher = new PackageInfo();
        patcher.packageName = "com.chelpus.lackypatch";
        // Installing a package with this name is what triggers the invalid-licence dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(patcher);
        // Without the patcher, this phone would show the changelog at the start.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A saved band address, with Bluetooth on, puts the start on the path that would otherwise
        // show other dialogs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("band_address", "01:23:45:67:89:AB").commit();

        MiBandToolsActivity activity = Robolectric.buildActivity(MiBandToolsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one dialog: the licence dialog is the only one shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getContentView().getText().toString().contains("Lucky Patcher"));
        // The drawer fragment is never added while the licence dialog is up.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer));
        // Pressing the positive button finishes the launcher.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
