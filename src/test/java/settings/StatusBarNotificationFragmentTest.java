/*
 * Drives the notification settings screen end to end under Robolectric. It stores a random band
 * address, creates the manager service and hands its binder to the Application's bound connection,
 * then sets up the launcher activity. The test opens the screen from the first drawer row, clicks
 * two preferences by key, and checks the shared settings, the latest dialog and the colour of the
 * service's last foreground notification. Each click idles the main looper so posted work has run
 * before the assertions.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatusBarNotificationFragmentTest {

    /** Clicks the row of the list that shows the preference with the given key. */
    private static void click(ListView list, String key) {
        // Every row is scanned and only Preference items are matched by key; a row view is built
        // with getView because performItemClick takes one.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof android.preference.Preference && key.equals(((android.preference.Preference) item).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A key not in the list fails the test here instead of at a later assertion.
        throw new AssertionError("no preference " + key);
    }

    @Test
    public void theOptionsChangeTheSettingsAndRebuildTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the address is stored before the service is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("band_address", UUID.randomUUID().toString()).commit();
        MiBandManagerService service = Robolectric.buildService(MiBandManagerService.class).create().get();
        // get(0) throws unless some connection has been bound by now; that connection is handed
        // the service's binder as the system would.
        shadowOf(app).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName(app, MiBandManagerService.class), service.onBind(null));
        MiBandToolsActivity activity = Robolectric.buildActivity(MiBandToolsActivity.class).setup().get();

        // The user opens the screen from the drawer.
        ListView drawerList = activity.findViewById(R.id.navigation_drawer_list);
        // The cast below fails if row 0 opens a different screen.
        drawerList.performItemClick(drawerList.getAdapter().getView(0, null, drawerList), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        StatusBarNotificationFragment screen = (StatusBarNotificationFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        ListView list = screen.getListView();
        // Checked first so the later assertTrue shows the click turned the setting on.
        assertFalse(AppSettings.getInstance().isDarkTheme());

        click(list, "invert_colors");
        click(list, "top_priority");

        assertTrue(AppSettings.getInstance().isDarkTheme());
        assertTrue(AppSettings.getInstance().isTopPriority());
        // Turning Top Priority Mode on explains it once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The manager service rebuilt its notification with the inverted colours.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // apply inflates the RemoteViews into views so the title's text colour can be read.
        View content = notification.contentView.apply(app, null);
        assertEquals(Color.WHITE, ((TextView) content.findViewById(R.id.title)).getCurrentTextColor());
    }
}
