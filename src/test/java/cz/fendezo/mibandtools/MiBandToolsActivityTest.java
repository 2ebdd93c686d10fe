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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.navigation.NavigationDrawer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MiBandToolsActivityTest {

    @Test
    public void theLauncherShowsTheDrawerAndRetriesTheBandsSetup() {
        List<Intent> reads = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reads.add(intent);
            }
        }, new IntentFilter("read"));

        MiBandToolsActivity activity = Robolectric.buildActivity(MiBandToolsActivity.class,
                new Intent().putExtra("config_user_info", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer) instanceof NavigationDrawer);
        // The first start opens the settings.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof fragment.WatchfaceSettingsFragment);
        assertFalse(activity.isBluetoothIconShown());
        assertTrue(reads.get(0).getBooleanExtra("config_user_info", false));
    }

    @Test
    public void withALicencePatcherInstalledOnlyTheInvalidLicenceDialogShowsAndOkClosesTheLauncher() {
        PackageInfo patcher = new PackageInfo();
        patcher.packageName = "com.chelpus.lackypatch";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(patcher);
        // Without the patcher, this phone would show the changelog at the start.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("band_address", "01:23:45:67:89:AB").commit();

        MiBandToolsActivity activity = Robolectric.buildActivity(MiBandToolsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getContentView().getText().toString().contains("Lucky Patcher"));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
