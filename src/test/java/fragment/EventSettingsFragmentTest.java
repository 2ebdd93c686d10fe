/*
 * Checks the button settings screen through its UI. The user opens it from the navigation drawer,
 * changes preferences and picks actions in a filterable picker. The test then reads the results
 * back from AppSettings and from what the band service does. setUp creates a fake band, starts the
 * manager service, records every local "register" broadcast and builds the main activity; tearDown
 * destroys the service. The interval test counts those broadcasts to see when a change is
 * announced. The action test presses the band's button to see the picked app launched.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestApp.*;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import actions.AuthOutcome;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import event.EventType;
import fitnessband.FitnessBand;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import profiles.ButtonProfile;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class EventSettingsFragmentTest {
    private Application app;
    private FitnessBand band;
    private ServiceController<MiBandManagerService> controller;
    private MiBandToolsActivity activity;
    /**
     * Filled by the receiver registered in setUp. Each accepted interval should add exactly one
     * entry, and a refused one none.
     */
    private final List<Intent> registers = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        band = newBand(app);
        controller = startService(app);
        // Registered before the activity is built, so broadcasts sent while it starts up are
        // caught as well.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                registers.add(intent);
            }
        }, new IntentFilter("register"));
        activity = Robolectric.buildActivity(MiBandToolsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** The user opens the screen from the drawer, by its title. */
    private EventSettingsFragment openButtonSettings() {
        ListView drawerList = activity.findViewById(R.id.navigation_drawer_list);
        // Each row is inflated anew with getView to read its title, rather than reading the list's
        // laid-out children.
        for (int i = 0; i < drawerList.getAdapter().getCount(); i++) {
            TextView row = drawerList.getAdapter().getView(i, null, drawerList).findViewById(R.id.navigation_drawer_item_title);
            if (app.getString(R.string.subtitle_button_settings).equals(row.getText().toString())) {
                // The click goes through the list's item listener, as a tap would. After idle(),
                // the container holds the page that was opened.
                drawerList.performItemClick(row, i, i);
                idle();
                return (EventSettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
            }
        }
        // Reached only if no row has the title, so a renamed or missing entry fails loudly.
        throw new AssertionError("no button settings in the drawer");
    }

    /** Picks the row with the given title from the open picker, after filtering by it. */
    private static void pick(String title) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.widget_custom_recycler_view_filter)).setText(title);
        // The filter text set just above narrows the rows, and idling lets the list update.
        idle();
        RecyclerView list = dialog.getCustomView().findViewById(R.id.widget_custom_recycler_view);
        // A RecyclerView creates its child views only during layout. It is measured and laid out
        // by hand in a tall 1000 by 5000 box so the filtered rows are bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches the row title exactly; the first match is clicked, and the picker's result
            // is handled after idle().
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theScreensSettingsAreKeptAndTheIntervalResubscribes() {
        EventSettingsFragment page = openButtonSettings();
        // The kept interval shows as its row's summary, as the other rows show theirs.
        assertEquals(String.valueOf(AppSettings.getInstance().getCountingInterval()),
                String.valueOf(page.findPreference("counting_interval").getSummary()));

        boolean haptic = AppSettings.getInstance().getHapticFeedback();
        click(page, "haptic_feedback");
        assertEquals(!haptic, AppSettings.getInstance().getHapticFeedback());
        // The assertion expects this setting to start off, so one click turns it on.
        click(page, "single_presses");
        assertTrue(AppSettings.getInstance().getSinglePresses());

        click(page, "counting_interval");
        type("1000");
        assertEquals(1000, AppSettings.getInstance().getCountingInterval());
        // One broadcast for the one accepted change.
        assertEquals(1, registers.size());

        click(page, "counting_interval");
        // 499 is one below the range the toast names, 500 to 5000, so the value is refused.
        type("499");
        assertEquals(app.getString(R.string.enter_number_between, 500, 5000), ShadowToast.getTextOfLatestToast());
        assertEquals(1000, AppSettings.getInstance().getCountingInterval());
        // The stored value and the summary both stay at 1000, and no second broadcast is sent.
        assertEquals("1000", String.valueOf(page.findPreference("counting_interval").getSummary()));
        assertEquals(1, registers.size());
    }

    @Test
    public void actionsPickedForPressesAreKeptAndRun() {
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "com.example.notes.Main";
        notes.nonLocalizedLabel = "Notes";
        // The launcher query lists "Notes" for the picker. The second entry makes a launcher
        // lookup limited to that package find it too.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), notes);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.notes"), notes);
        PackageInfo camera = new PackageInfo();
        camera.packageName = "net.sourceforge.freecamera";
        // Installed only as a package, with no launcher entry.
        shadowOf(app.getPackageManager()).installPackage(camera);
        EventSettingsFragment page = openButtonSettings();

        // Rows are found by the same plural labels the screen shows for three and four presses.
        click(page, app.getResources().getQuantityString(R.plurals.event_presses, 3, 3));
        pick(AuthOutcome.TAKE_PHOTO.getName());
        click(page, app.getResources().getQuantityString(R.plurals.event_presses, 4, 4));
        pick(AuthOutcome.APPLICATION.getName());
        // Choosing the application action opens a second picker of launcher apps, where "Notes" is
        // chosen.
        pick("Notes");

        // Kept: a new load of the settings finds them.
        ButtonProfile profile = new AppSettings().getButtonProfiles().getActiveProfile();
        assertEquals(AuthOutcome.TAKE_PHOTO, profile.getAction(EventType.BUTTON, 3).getAction());
        // For the application action, the argument holds the package that was chosen.
        assertEquals("com.example.notes", profile.getAction(EventType.BUTTON, 4).getArgument());

        for (int i = 0; i < 4; i++) {
            band.press(4);
        }
        // Runs the main looper's tasks that fall due within the counting interval. After that, the
        // four-press action should have started the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppSettings.getInstance().getCountingInterval()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.notes", started.getComponent().getPackageName());
        // The component names the launcher activity, so its class name must be filled in.
        assertFalse(started.getComponent().getClassName().isEmpty());
    }
}
