package cz.fendezo.mibandtools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.navigation.NavigationDrawer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertFalse(activity.isBluetoothIconShown());
        assertTrue(reads.get(0).getBooleanExtra("config_user_info", false));
    }
}
