package fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestApp.*;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.util.TypedValue;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.service.CommandFactory;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import fitnessband.FitnessBand;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;
import language.LanguageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import settings.AppSettings;
import settings.ThemeSettingsFragment;
import testing.LauncherTest;

@RunWith(RobolectricTestRunner.class)
public class WatchfaceSettingsFragmentTest extends LauncherTest {
    /** The user opens the settings page from the drawer. */
    private WatchfaceSettingsFragment openSettings() {
        ListView drawerList = activity.findViewById(R.id.navigation_drawer_list);
        drawerList.performItemClick(drawerList.getAdapter().getView(1, null, drawerList), 1, 1);
        idle();
        return (WatchfaceSettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void theBandsAddressAndAuthKeyTypedInAreTheOnesTheServiceUses() {
        WatchfaceSettingsFragment page = openSettings();
        String address = UUID.randomUUID().toString();

        click(page, "mac_address");
        type(address);

        assertEquals(address, AppSettings.getInstance().getBandAddress());
        assertEquals(address, page.findPreference("mac_address").getSummary());
        assertTrue(FitnessBand.at(address).isConnected());
        assertFalse(band.isConnected());

        click(page, "auth_key");
        type("secret");
        FitnessBand newBand = FitnessBand.at(address);
        newBand.productId = 3;
        MiBandManagerService.forwardStartCommand(new Intent("read").putExtra("device_product", true));
        MiBandManagerService.forwardStartCommand(new Intent("write").putExtra("auth", true));
        idle();

        FitnessBand.Write auth = newBand.getWrites().get(newBand.getWrites().size() - 1);
        assertEquals(CommandFactory.CHARACTERISTIC_AUTH, auth.characteristic);
        assertArrayEquals(("\u0002secret").getBytes(StandardCharsets.UTF_8), auth.value);
    }

    @Test
    public void theListOptionsAreKeptOnlyWithinTheirRange() {
        WatchfaceSettingsFragment page = openSettings();

        click(page, "sort_order");
        ListView orders = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        orders.performItemClick(orders.getAdapter().getView(2, null, orders), 2, 2);
        idle();
        assertEquals(2, AppSettings.getInstance().getSortOrder());
        assertEquals(app.getString(R.string.watchface_sort_order_author), page.findPreference("sort_order").getSummary());

        click(page, "random_count");
        MaterialDialog dialog = type("25");
        assertEquals(25, AppSettings.getInstance().getRandomCount());
        assertEquals("25", page.findPreference("random_count").getSummary());
        assertFalse(dialog.isShowing());

        // Out of range, the input refuses the digit and OK stays off.
        click(page, "random_count");
        dialog = type("0");
        assertEquals("", dialog.getInputEditText().getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(25, AppSettings.getInstance().getRandomCount());
    }

    @Test
    public void aNewThemeOrLanguageIsKeptAndTheLauncherStartsAgainInIt() {
        click(openSettings(), "theme");
        ThemeSettingsFragment themes = (ThemeSettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        click(themes, app.getString(R.string.color_red));

        assertEquals("red", AppSettings.getInstance().getThemeName());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        activity = Robolectric.buildActivity(MiBandToolsActivity.class, restart).setup().get();
        idle();
        themes = (ThemeSettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(((CheckBoxPreference) themes.getPreferenceScreen().getPreference(1)).isChecked());
        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(app.getColor(R.color.red_500), primary.data);

        // The theme in use again: nothing is saved and nothing starts.
        click(themes, app.getString(R.string.color_red));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.getFragmentManager().popBackStackImmediate();
        click((PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container), "language");
        click((PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container),
                LanguageManager.forCode("cs").getTitle());

        assertEquals("cs", AppSettings.getInstance().getLanguage());
        activity = Robolectric.buildActivity(MiBandToolsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("cs", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof LanguageDialog);
    }

    @Test
    public void aPickedWatchFaceFileGoesToTheBandAndBecomesAFavourite() throws Exception {
        WatchfaceSettingsFragment page = openSettings();

        // Without an app to pick files with, the page says so.
        click(page, "install_custom");
        assertEquals(app.getString(R.string.settings_import_error_no_activity), ShadowToast.getTextOfLatestToast());

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "files";
        picker.activityInfo.name = "files.Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, picker);
        byte[] watchFace = new byte[45];
        for (int i = 0; i < watchFace.length; i++) {
            watchFace[i] = (byte) i;
        }
        pickFile(page, watchFace);

        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        for (FitnessBand.Write write : band.getWrites()) {
            if (write.characteristic.equals(CommandFactory.CHARACTERISTIC_FIRMWARE_DATA)) {
                frames.write(write.value);
            }
        }
        assertArrayEquals(watchFace, frames.toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(watchFace)) {
            hex.append(String.format("%02x", b));
        }
        assertTrue(AppSettings.getInstance().getFavorites().contains(hex.substring(0, 8)));

        // An empty file is refused.
        int writes = band.getWrites().size();
        pickFile(page, new byte[0]);
        assertEquals(app.getString(R.string.watchface_install_custom_error_content), ShadowToast.getTextOfLatestToast());
        assertEquals(writes, band.getWrites().size());
    }

    private void pickFile(WatchfaceSettingsFragment page, byte[] content) throws Exception {
        File file = File.createTempFile("watchface", ".bin", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        click(page, "install_custom");
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The file is read on a worker thread, which hands its write to the main thread.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        idle();
    }
}
