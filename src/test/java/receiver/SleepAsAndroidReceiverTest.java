/*
 * Checks that a Sleep as Android alarm broadcast reaches the app's sleep service. Before creating
 * MiBandManagerService, the test installs a package with Sleep as Android's name and stores a band
 * address. It then sends START_ALARM with a DELAY extra, runs the main looper, and looks among the
 * started services for the SleepAsAndroidService intent carrying the same action and delay.
 */
package receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import cz.fendezo.mibandtools.integration.SleepAsAndroidService;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SleepAsAndroidReceiverTest {

    @Test
    public void sleepAsAndroidsAlarmReachesTheSleepService() {
        Application context = RuntimeEnvironment.getApplication();
        PackageInfo sleep = new PackageInfo();
        sleep.packageName = "com.urbandroid.sleep";
        // The package is registered with the shadow package manager, so the app finds Sleep as
        // Android installed.
        shadowOf(context.getPackageManager()).installPackage(sleep);
        // commit writes the preference synchronously, before the service is created and reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("band_address", "sleep-band").commit();
        // The manager service registers the receiver of Sleep as Android's watch actions.
        ServiceController<MiBandManagerService> manager = Robolectric.buildService(MiBandManagerService.class).create();

        context.sendBroadcast(new Intent("com.urbandroid.sleep.watch.START_ALARM").putExtra("DELAY", 30));
        // Running the main looper delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();

        Intent relayed = null;
        // Every started service is drained and the last sleep-service intent is kept. If there is
        // none, relayed stays null and the next line fails with a NullPointerException.
        for (Intent started; (started = shadowOf(context).getNextStartedService()) != null; ) {
            if (SleepAsAndroidService.class.getName().equals(started.getComponent().getClassName())) {
                relayed = started;
            }
        }
        assertEquals("com.urbandroid.sleep.watch.START_ALARM", relayed.getAction());
        assertEquals(30, relayed.getIntExtra("DELAY", 0));
        manager.destroy();
    }
}
