/*
 * Runs the launcher and the manager service on a simulated phone and checks which first-run dialog
 * appears: a saved and connected band, the install prompt, search results, or the changelog shown
 * once. Each test installs packages and connects devices first, then starts the service before any
 * launcher, because startService() hands the binder to the connection the Application has already
 * made. A receiver records every status broadcast in statuses, and tearDown destroys every
 * launcher and the service.
 */
package autodetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import fitnessband.FitnessBand;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AutodetectDialogsTest {
    private Application app;
    private ServiceController<MiBandManagerService> service;
    private final List<ActivityController<MiBandToolsActivity>> launchers = new ArrayList<>();
    /**
     * Filled by the receiver registered in setUp, in the order the broadcasts arrive.
     */
    private final List<Integer> statuses = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Services that earlier tests left running would answer status requests through the
        // shared LocalBroadcastManager; this phone runs only this test's service.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Clearing the static instance makes the next getInstance() build a fresh manager; this
        // must happen before the receiver below is registered on it.
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // A phone with Bluetooth on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 stands for a broadcast that carries no status.
                statuses.add(intent.getIntExtra("status", -1));
            }
        }, new IntentFilter("miband_status"));
    }

    @After
    public void tearDown() {
        // Some tests start two launchers, so every one is destroyed.
        for (ActivityController<MiBandToolsActivity> launcher : launchers) {
            launcher.destroy();
        }
        // service stays null if a test failed before startService().
        if (service != null) {
            service.destroy();
        }
    }

    /** The manager service starts and the Application binds to it, as the system does. */
    private void startService() {
        service = Robolectric.buildService(MiBandManagerService.class).create();
        // The test hands the service's binder to the Application's first bound connection itself,
        // because the test framework doesn't deliver it on its own.
        shadowOf(app).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName(app, MiBandManagerService.class), service.get().onBind(null));
    }

    private MiBandToolsActivity startLauncher() {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<MiBandToolsActivity> launcher = Robolectric.buildActivity(MiBandToolsActivity.class).setup();
        launchers.add(launcher);
        // A zero duration runs the tasks already posted to the main looper without moving the
        // clock, so dialogs posted during startup appear.
        idle(Duration.ZERO);
        return launcher.get();
    }

    private static void idle(Duration duration) {
        // Moves the simulated clock forward and runs everything that falls due, which is how tests
        // get past waits.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registering the info with the shadow package manager makes getPackageInfo find this
        // package.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** A band that the companion app holds connected over GATT. */
    private String connectBandOverGatt(String name) {
        Random random = new Random();
        // The random last three bytes keep the two devices of one test apart.
        String address = String.format("C8:0F:10:%02X:%02X:%02X", random.nextInt(256), random.nextInt(256), random.nextInt(256));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Listing the device as connected on the GATT profile makes the Bluetooth manager return
        // it among connected devices.
        shadowOf((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        return address;
    }

    private MaterialDialog latestDialog() {
        // The cast expects every dialog these tests check to be a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theBandTheCompanionAppHoldsIsSavedAndTheServiceConnectedToIt() {
        install("com.xiaomi.hm.health");
        // The device with a non-band name connects first, so the address check below shows that
        // the band was chosen instead.
        connectBandOverGatt("Headphones");
        String address = connectBandOverGatt("MI Band 2");
        startService();

        startLauncher();
        assertEquals(address, AppSettings.getInstance().getBandAddress());
        assertTrue(statuses.contains(4));
        assertEquals(app.getString(R.string.autodetect_connecting_title), latestDialog().getTitleView().getText().toString());

        // Once the clock has advanced, the band must be connected and the connecting dialog must
        // have given way to the changelog.
        idle(Duration.ofSeconds(151));
        assertTrue(FitnessBand.at(address).isConnected());
        assertTrue(statuses.contains(2));
        // Autodetect is done: the changelog shows.
        assertEquals(app.getString(R.string.changelog), latestDialog().getTitleView().getText().toString());
    }

    @Test
    public void withoutTheCompanionAppTheInstallPromptShows() {
        startService();
        startLauncher();

        MaterialDialog prompt = latestDialog();
        assertEquals(app.getString(R.string.autodetect_install_mifit_title), prompt.getTitleView().getText().toString());
        // The positive button opens the store page but leaves the prompt open; only the negative
        // button closes it, and no band is saved.
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.xiaomi.hm.health", store.getDataString());
        assertTrue(prompt.isShowing());
        prompt.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("", AppSettings.getInstance().getBandAddress());
    }

    @Test
    public void aSearchEndsNotFoundWithoutABandAndNotConnectedWhenTheBandDoesNotAnswer() {
        install("com.huami.watch.hmwatchmanager");
        startService();
        startLauncher();
        assertEquals(app.getString(R.string.autodetect_searching_title), latestDialog().getTitleView().getText().toString());
        // Without a connected device, the search ends with the not-found dialog.
        idle(Duration.ofSeconds(96));
        assertEquals(app.getString(R.string.autodetect_not_found_dialog_title), latestDialog().getTitleView().getText().toString());

        String address = connectBandOverGatt("Amazfit Bip");
        // The band's address is saved, but the band never answers, so the second launcher ends
        // with the not-connected dialog.
        FitnessBand.at(address).reachable = false;
        startLauncher();
        idle(Duration.ofSeconds(151));
        assertEquals(address, AppSettings.getInstance().getBandAddress());
        assertFalse(FitnessBand.at(address).isConnected());
        assertEquals(app.getString(R.string.autodetect_not_connected_dialog_title), latestDialog().getTitleView().getText().toString());
    }

    @Test
    public void withABandSetTheChangelogShowsOnceAndOffersToRateUntilRated() {
        // A saved address skips autodetect, so the changelog is the first dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("band_address", "01:23:45:67:89:AB").commit();
        startService();

        startLauncher();
        MaterialDialog changelog = latestDialog();
        assertEquals(app.getString(R.string.changelog), changelog.getTitleView().getText().toString());
        WebView webView = changelog.getCustomView().findViewById(R.id.webview);
        // The web view was given base64 page data, which is decoded here to check it is HTML.
        String html = new String(Base64.decode(shadowOf(webView).getLastLoadData().data, Base64.DEFAULT));
        assertTrue(html.contains("<html>"));
        // The negative button marks the app as rated.
        changelog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(AppSettings.getInstance().isAppRated());

        startLauncher();
        // The second launch shows no new dialog, so the latest one is still the changelog.
        assertSame(changelog, latestDialog());
    }
}
