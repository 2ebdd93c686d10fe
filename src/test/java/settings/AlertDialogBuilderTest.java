/*
 * Tests the high heart-rate alert's vibration page, ui.AlertDialogBuilder, on the fake band
 * provided by LauncherTest. It checks the defaults, that edits are kept in the alert's stored
 * settings, that the warning's button restores them, the custom pattern dialog, and which rows
 * appear for each band product and mode. It also checks what the band is sent once a reading
 * passes the limit. bandIs and readPastTheHighLimit act through local "read" broadcasts. written
 * and vibrated search the band's write history for the byte arrays that vibration builds, so the
 * expected vibration is checked by its exact bytes.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestApp.*;

import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.navigation.NavigationTabTabLayout;
import cz.fendezo.mibandtools.preference.EditTextPreference;
import drawer.NavigationItem;
import feature.BaseFeature;
import feature.HeartRateMonitor;
import fitnessband.FitnessBand;
import heartrate.HeartRatePage;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.LauncherTest;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest extends LauncherTest {
    private void send(Intent intent) {
        // The broadcast is local to the app, and idle runs its receivers before the caller asserts
        // anything.
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        idle();
    }

    /** The band reports its product, as the app reads it on connecting. */
    private void bandIs(int productId) {
        // The product id is set on the fake band first, so that the "read" broadcast asking for
        // device_product picks it up.
        band.productId = productId;
        send(new Intent("read").putExtra("device_product", true));
    }

    /** From the drawer's heart-rate page, its settings tab opens the high alert's vibration page. */
    private ui.AlertDialogBuilder openVibrationPage() {
        ListView drawer = activity.findViewById(R.id.navigation_drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (app.getString(R.string.navigation_heart_rate).equals(((NavigationItem) drawer.getAdapter().getItem(i)).getItemName())) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            }
        }
        idle();
        HeartRatePage page = (HeartRatePage) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        ((NavigationTabTabLayout) page.getView().findViewById(R.id.navigation_tab_layout)).getTabAt(2).select();
        idle();
        // The settings tab's high-alert row replaces the page with the vibration page; pending
        // transactions are run so the lookup below finds it.
        click((PreferenceFragment) page.getChildFragmentManager().findFragmentById(R.id.navigation_tab_fragment_container),
                "heart_rate_monitor_high");
        activity.getFragmentManager().executePendingTransactions();
        idle();
        return (ui.AlertDialogBuilder) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static MaterialDialog dialog() {
        // The latest dialog Robolectric saw, cast to MaterialDialog; the callers expect it to be
        // one.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the answer into the latest input dialog and takes it. */
    private static void answer(String text) {
        MaterialDialog input = dialog();
        input.getInputEditText().setText(text);
        input.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private static String text(PreferenceFragment page, String key) {
        return ((EditTextPreference) page.findPreference(key)).getText();
    }

    /** With heart rate and the high alert (limit 120) on, the band reads 150. */
    private void readPastTheHighLimit() {
        AppSettings.getInstance().getHeartRateSettings().setEnabled(true);
        // Index 0 of the monitors is the high alert, whose page these tests open. The limit is
        // 120, and 150 is above it.
        HeartRateMonitor high = AppSettings.getInstance().getHeartRateMonitors().get(0);
        high.setEnabled(true);
        high.setThreshold(120);
        band.heartRate = 150;
        // The "read" broadcast with heart_rate makes the app read the band's 150 and check it
        // against the alerts.
        send(new Intent("read").putExtra("heart_rate", true));
    }

    /** The index of the band's first write of this value, from the given index on; -1 for none. */
    private int written(int from, byte... value) {
        java.util.List<FitnessBand.Write> writes = band.getWrites();
        for (int i = from; i < writes.size(); i++) {
            if (Arrays.equals(value, writes.get(i).value)) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] vibration(int count, int length, int delay) {
        // The command is 0x03, then the count as one byte, then length and delay each as two
        // little-endian bytes. For example, vibration(3, 300, 200) gives 0x03, 3, 0x2C, 0x01,
        // 0xC8, 0x00, since 300 is 0x012C and 200 is 0xC8. Values above 65535 lose their high
        // bits.
        return new byte[]{0x03, (byte) count, (byte) length, (byte) (length >> 8), (byte) delay, (byte) (delay >> 8)};
    }

    /** Whether the band was told to vibrate count times for length ms, delay ms apart. */
    private boolean vibrated(int count, int length, int delay) {
        return written(0, vibration(count, length, delay)) >= 0;
    }

    @Test
    public void theAlertsVibrationIsKeptWithItAndTheBandVibratesSo() {
        ui.AlertDialogBuilder page = openVibrationPage();
        // The feature's values; a band without a screen has no modes, lights or pattern rows.
        assertEquals("5", text(page, "vibration_count"));
        assertEquals("500", text(page, "vibration_length"));
        assertEquals("200", text(page, "vibration_delay"));
        assertTrue(((android.preference.TwoStatePreference) page.findPreference("vibration")).isChecked());
        for (String gone : new String[]{"vibration_led", "vibration_mode", "category_vibration_initial", "category_vibration_custom"}) {
            assertNull(gone, page.findPreference(gone));
        }
        assertEquals(app.getString(R.string.heart_rate_alert_high_vibration), activity.getTitle().toString());

        click(page, "vibration_count");
        answer("3");
        click(page, "vibration_length");
        answer("300");
        // The summary shows the new length as soon as the input is taken.
        assertEquals("300", page.findPreference("vibration_length").getSummary().toString());
        // Back leaves the page.
        activity.getFragmentManager().popBackStackImmediate();
        // The stored alert settings, read back as a string from shared preferences after leaving
        // the page, hold the new count.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("heart_rate_monitor_high", "").contains("\"vibrationCount\":3"));

        readPastTheHighLimit();
        assertTrue(band.getNotifications().contains("150"));
        // The alert uses the edited count and length, 3 and 300, with the delay still at 200.
        assertTrue(vibrated(3, 300, 200));
    }

    @Test
    public void theWarningsButtonRestoresTheStandardVibration() {
        ui.AlertDialogBuilder page = openVibrationPage();
        click(page, "vibration_delay");
        // A delay of 900 is set first, so the restore has a changed value to undo.
        answer("900");
        click((PreferenceFragment) page.getChildFragmentManager().findFragmentById(R.id.bottom_tip_container), "warning");
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        idle();

        // The standard values are count 2, length 500 and delay 200; the count differs from the 5
        // the alert started with.
        assertEquals(Arrays.asList("2", "500", "200"),
                Arrays.asList(text(page, "vibration_count"), text(page, "vibration_length"), text(page, "vibration_delay")));
        assertEquals("200", page.findPreference("vibration_delay").getSummary().toString());
        HeartRateMonitor high = AppSettings.getInstance().getHeartRateMonitors().get(0);
        // The alert object itself holds the restored values, not only the page's rows.
        assertEquals(Arrays.asList(2, 500, 200), Arrays.asList(high.getVibrationCount(), high.getVibrationDuration(), high.getVibrationPause()));

        click(page, "test_vibration");
        // The test row sends the restored vibration to the band.
        assertTrue(vibrated(2, 500, 200));
    }

    /** Picks the item of the pattern dialog's Insert, then answers the dialogs that follow. */
    private static void insert(MaterialDialog pattern, int item, String... answers) {
        // The neutral button is the pattern's Insert, which opens a list of item kinds; each
        // answer then fills the next input dialog.
        pattern.getActionButton(DialogAction.NEUTRAL).performClick();
        idle();
        MaterialDialog items = dialog();
        items.onItemSelected(items, new View(pattern.getContext()), item, items.getItems().get(item), false);
        idle();
        for (String answer : answers) {
            answer(answer);
        }
    }

    @Test
    public void theModeListOpensTheCustomPatternWhichTakesVibrationsAndNumbers() {
        bandIs(3);
        ui.AlertDialogBuilder page = openVibrationPage();
        // On band product 3, the custom pattern category appears only once the smart mode is
        // chosen, so the page is reopened after choosing it.
        assertNull(page.findPreference("category_vibration_custom"));
        chooseMode(page, BaseFeature.MODE_SMART);
        page = openVibrationPage();
        assertNotNull(page.findPreference("category_vibration_custom"));
        assertNull(page.findPreference("category_vibration_number"));

        click(page, "vibration_custom_pattern");
        MaterialDialog pattern = dialog();
        insert(pattern, 0, "2", "500", "200");
        // A first answer of 1 skips the pause: there is none between single vibrations.
        insert(pattern, 0, "1", "500");
        // A first answer of 0 asks for nothing more and inserts VC(0, 0, 0).
        insert(pattern, 0, "0");
        insert(pattern, 1, "72");
        // The number item takes one answer for 72 and two for 1234 with 1500, giving DHR(72) and
        // DHR(1234, 1500).
        insert(pattern, 1, "1234", "1500");
        String expected = "VC(2, 500, 200)VC(1, 500, 0)VC(0, 0, 0)DHR(72)DHR(1234, 1500)";
        assertEquals(expected, pattern.getInputEditText().getText().toString());
        // The check box keeps the pattern. Accepting and then leaving the page stores the text
        // exactly as typed.
        pattern.setPromptCheckBoxChecked(true);
        pattern.getActionButton(DialogAction.POSITIVE).performClick();
        activity.getFragmentManager().popBackStackImmediate();
        assertEquals(expected, AppSettings.getInstance().getHeartRateMonitors().get(0).getVibrationPattern());

        // Switched off, the pattern goes.
        page = openVibrationPage();
        click(page, "vibration_custom_pattern");
        // Accepting with the box cleared leaves the alert with a null pattern.
        dialog().setPromptCheckBoxChecked(false);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        activity.getFragmentManager().popBackStackImmediate();
        assertNull(AppSettings.getInstance().getHeartRateMonitors().get(0).getVibrationPattern());
    }

    /** On the vibration page, the mode list takes this mode; back leaves the page. */
    private void chooseMode(ui.AlertDialogBuilder page, int mode) {
        click(page, "vibration_mode");
        // The mode constant is used as the index of the item clicked in the mode list.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(mode);
        idle();
        activity.getFragmentManager().popBackStackImmediate();
    }

    @Test
    public void inTheCustomPatternModeTheAlertPlaysThePatternOnTheBand() {
        bandIs(3);
        chooseMode(openVibrationPage(), BaseFeature.MODE_SMART);
        ui.AlertDialogBuilder page = openVibrationPage();
        click(page, "vibration_custom_pattern");
        MaterialDialog pattern = dialog();
        insert(pattern, 0, "3", "400", "120");
        insert(pattern, 1, "88");
        pattern.setPromptCheckBoxChecked(true);
        pattern.getActionButton(DialogAction.POSITIVE).performClick();
        activity.getFragmentManager().popBackStackImmediate();
        readPastTheHighLimit();
        // The pattern's vibration of 3, 400 and 120 must be written. A write of 0x08 followed by
        // the characters '8' and '8' must come after it, and the band must show "88".
        int vibrations = written(0, vibration(3, 400, 120));
        assertTrue(vibrations >= 0);
        assertTrue(written(vibrations, (byte) 0x08, (byte) '8', (byte) '8') > vibrations);
        assertEquals("88", band.display);
        // While the pattern is in use, the standard 5, 500, 200 vibration is not sent.
        assertFalse(vibrated(5, 500, 200));

        // In the default mode, the kept pattern stays unused.
        chooseMode(openVibrationPage(), BaseFeature.MODE_OFF);
        // Only writes made after this point count, so the earlier pattern writes cannot satisfy
        // the checks below.
        int before = band.getWrites().size();
        send(new Intent("read").putExtra("heart_rate", true));
        assertTrue(written(before, vibration(5, 500, 200)) > 0);
        assertEquals(-1, written(before, vibration(3, 400, 120)));
    }

    /** The high alert's page, for the band that reported this product, in this mode. */
    private ui.AlertDialogBuilder page(int productId, int mode) {
        // The band reports the product and the alert gets the number mode; the alert's own
        // settings page is then put in place directly, not through the drawer.
        bandIs(productId);
        AppSettings.getInstance().getHeartRateMonitors().get(0).setNumberMode(mode);
        ui.AlertDialogBuilder page = (ui.AlertDialogBuilder) AppSettings.getInstance().getHeartRateMonitors().get(0).createSettingsPage();
        activity.getFragmentManager().beginTransaction().replace(R.id.fragment_container, page).commitNow();
        return page;
    }

    private static void assertRows(PreferenceFragment page, String[] shown, String[] gone) {
        for (String key : shown) {
            // Each key is the assertion message, so a failure names the row.
            assertNotNull(key, page.findPreference(key));
        }
        for (String key : gone) {
            assertNull(key, page.findPreference(key));
        }
    }

    @Test
    public void theRowsFollowTheBandAndTheMode() {
        // The first generation vibrates its own way: its lights row stands instead.
        assertRows(page(1, BaseFeature.MODE_OFF), new String[]{"vibration_led"}, new String[]{"vibration", "vibration_repeat",
                "vibration_count", "test_vibration", "vibration_mode", "category_vibration_initial"});

        // The number mode of the heart-rate alert: its number category, with the heart-rate smart
        // mode; the first icon takes the category's.
        ui.AlertDialogBuilder page = page(3, BaseFeature.MODE_TEXT);
        assertRows(page, new String[]{"vibration_count", "vibration_mode", "category_vibration_initial", "category_vibration_number",
                        "vibration_number", "vibration_number_smart_mode"},
                new String[]{"vibration_led", "category_vibration_icon", "category_vibration_text", "category_vibration_custom"});
        assertEquals(app.getString(R.string.nd_vibration_customization_vibration_number_smart_mode_heart_rate_title),
                page.findPreference("vibration_number_smart_mode").getTitle().toString());
        // The identity comparison requires the first-icon row to hold the very icon object of the
        // number category.
        assertTrue(page.findPreference("vibration_icon_first").getIcon() == page.findPreference("category_vibration_number").getIcon());

        // In icon mode, the text categories are shown, and the icon, number and custom categories
        // are not.
        assertRows(page(3, BaseFeature.MODE_ICON), new String[]{"category_vibration_text", "category_vibration_text_advanced"},
                new String[]{"category_vibration_icon", "category_vibration_number", "category_vibration_custom"});
    }

    @Test
    public void anAlertSetNotToVibrateSendsNoVibration() {
        AppSettings.getInstance().getHeartRateMonitors().get(0).setVibrate(false);
        readPastTheHighLimit();
        // With vibration off, the alert still sends the notification with 150.
        assertTrue(band.getNotifications().contains("150"));
        for (FitnessBand.Write write : band.getWrites()) {
            // No write may begin with 0x03, the first byte of every command that vibration builds.
            assertFalse(write.value.length > 0 && write.value[0] == 0x03);
        }
    }
}
