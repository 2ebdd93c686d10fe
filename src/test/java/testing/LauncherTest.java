/*
 * Base for tests that need the app started as a user would: before each test setUp stores a new
 * band address, creates and connects the manager service, then sets up the launcher activity,
 * filling the shared fields in that order.
 */
package testing;

import static testing.TestApp.newBand;
import static testing.TestApp.startService;

import android.app.Application;

import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import fitnessband.FitnessBand;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The app as a user starts it: a new stand-in band, the manager service, then the launcher. */
public abstract class LauncherTest {
    protected Application app;
    protected FitnessBand band;
    protected MiBandToolsActivity activity;
    /**
     * Kept so tearDown can destroy the service setUp created.
     */
    protected ServiceController<MiBandManagerService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        band = newBand(app);
        controller = startService(app);
        activity = Robolectric.buildActivity(MiBandToolsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }
}
