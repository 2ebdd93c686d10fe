package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.mibandtools.service.MiBandManagerService;
import fitnessband.FitnessBand;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * How the tests start the app and work its screens, as a user would.
 */
public class TestApp {

    /** The stand-in band at a new address, which the settings then name as the band's. */
    public static FitnessBand newBand(Application app) {
        String address = UUID.randomUUID().toString();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("band_address", address).commit();
        return FitnessBand.at(address);
    }

    /** The manager service started, and connected to the Application's bind as the system does. */
    public static ServiceController<MiBandManagerService> startService(Application app) {
        ServiceController<MiBandManagerService> controller = Robolectric.buildService(MiBandManagerService.class).create();
        shadowOf(app).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName(app, MiBandManagerService.class), controller.get().onBind(null));
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, the clock moving on, until the condition holds; streams and the band's
     * answers come from worker threads.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        fail();
    }

    /** Clicks the row of the page's list that shows the preference with the given key or title. */
    public static void click(PreferenceFragment page, String keyOrTitle) {
        ListView list = page.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && (keyOrTitle.equals(((Preference) item).getKey())
                    || keyOrTitle.equals(String.valueOf(((Preference) item).getTitle())))) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no preference " + keyOrTitle);
    }

    /** Types the text into the open input dialog and presses OK, as far as the dialog lets it. */
    public static MaterialDialog type(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        if (dialog.getActionButton(DialogAction.POSITIVE).isEnabled()) {
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
        }
        idle();
        return dialog;
    }
}
