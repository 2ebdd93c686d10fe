/*
 * Exercises the random watch-face list against a local WatchFaceSite, whose URL is saved in the
 * default preferences before the main activity is built. A pull to refresh downloads the catalogue
 * into the default Realm, and the list then shows as many faces as the random count. A row opens a
 * preview dialog with favourite, share and install actions. Installs are checked by the bytes the
 * fake band receives on the firmware data characteristic. The filter dialog's tag and language
 * choices are read back from AppSettings.
 */
package fragments;

import static org.junit.Assert.assertArrayEquals;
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
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsActivity;
import cz.fendezo.mibandtools.service.CommandFactory;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import fitnessband.FitnessBand;
import io.realm.Realm;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import model.WatchFace;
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
import settings.AppSettings;
import watchfacesite.WatchFaceSite;

@RunWith(RobolectricTestRunner.class)
public class RandomItemsFragmentTest {
    private Application app;
    private FitnessBand band;
    private WatchFaceSite site;
    private MiBandToolsActivity activity;
    private ServiceController<MiBandManagerService> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers as the app starts; Robolectric when asked.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Picasso keeps the first app it was built for, for the process; each test has its own.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.squareup.picasso.Picasso.class, "singleton", null);
        // The site is started first so that its URL can be saved. The activity is built only after
        // that.
        site = WatchFaceSite.start();
        // commit writes synchronously, so the value is in place before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("watchface_site_url", site.getUrl()).commit();
        band = newBand(app);
        controller = startService(app);
        activity = Robolectric.buildActivity(MiBandToolsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // Stops whichever site the test last started; one test swaps the site for a new one.
        site.stop();
    }

    private RandomItemsFragment openRandomList() {
        return (RandomItemsFragment) open(R.string.subtitle_watchface_items_random);
    }

    /** The user opens a page from the drawer. */
    private android.app.Fragment open(int titleRes) {
        ListView rows = activity.findViewById(R.id.navigation_drawer_list);
        String title = app.getString(titleRes);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Rows are matched by item name rather than position. The loop does not stop at a
            // match, so every matching row is clicked.
            if (title.equals(((drawer.NavigationItem) rows.getAdapter().getItem(i)).getItemName())) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        // Idling the main looper lets posted work run before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The user pulls the list down. */
    private static void pull(RandomItemsFragment page) throws Exception {
        SwipeRefreshLayout refresh = page.getView().findViewById(R.id.watchface_list_refresh);
        // The listener is a private field of SwipeRefreshLayout. It is read by reflection because
        // setRefreshing(true) alone does not call it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set first, as a swipe would show it, so the test can later check that the
        // page turns it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static long stored() {
        // Each call opens and closes its own instance, so it can be polled from await conditions.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(WatchFace.class).findAll().size();
        }
    }

    private static byte[] file(int size) {
        byte[] file = new byte[size];
        for (int i = 0; i < size; i++) {
            // i * 7 is cut to a byte, so index 37 gives 259 and stores 3. A file rebuilt with the
            // same size can be compared byte for byte with an upload.
            file[i] = (byte) (i * 7);
        }
        return file;
    }

    private RecyclerView loadList(int watchFaces) throws Exception {
        for (int i = 0; i < watchFaces; i++) {
            // Ids run wf0, wf1 and so on. Languages cycle en, de and none, and sizes grow from 45
            // bytes, so wf0 is the 45-byte file checked later in the upload.
            site.add("wf" + i, "Face " + i, "Author " + i, "digital,steps", new String[] {"en", "de", null}[i % 3], file(45 + i));
        }
        RandomItemsFragment page = openRandomList();
        pull(page);
        // Waits for the download to reach Realm rather than for the list, since the visible count
        // can be limited by the random count.
        await(() -> stored() == watchFaces);
        return page.getView().findViewById(R.id.watchface_list);
    }

    @Test
    public void aRefreshLoadsTheCatalogueAndTheListShowsTheRandomCount() throws Exception {
        // Set before the page opens, so three of the five faces added below should be shown.
        AppSettings.getInstance().setRandomCount(3);
        RandomItemsFragment page = openRandomList();
        View empty = page.getView().findViewById(R.id.watchface_list_empty);
        RecyclerView list = page.getView().findViewById(R.id.watchface_list);
        // With nothing stored, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        for (int i = 0; i < 5; i++) {
            site.add("wf" + i, "Face " + i, "Author", "analog", "en", file(10));
        }
        pull(page);
        // 3 is the random count, set against 5 stored faces.
        await(() -> list.getAdapter().getItemCount() == 3);

        assertEquals(5, stored());
        assertFalse(((SwipeRefreshLayout) page.getView().findViewById(R.id.watchface_list_refresh)).isRefreshing());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // The number of child views matches the adapter count, so all three rows were bound.
        assertEquals(3, list.getChildCount());

        // The list stops as another page takes its place.
        assertTrue(open(R.string.subtitle_watchface_settings) instanceof fragment.WatchfaceSettingsFragment);
    }

    @Test
    public void aSiteOutOfReachLeavesTheListEmptyAndSaysSo() throws Exception {
        site.stop();
        pull(openRandomList());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.no_internet_connection_or_timeout), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored());
    }

    @Test
    public void aRowOpensThePreviewWhereTheWatchFaceIsMarkedSharedAndInstalled() throws Exception {
        // Turned off so that the favourite asserted later comes from the neutral press.
        AppSettings.getInstance().setAutomaticFavorites(false);
        RecyclerView list = loadList(1);
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // No long-press action: the press is left alone.
        assertFalse(row.performLongClick());
        row.performClick();
        MaterialDialog preview = (MaterialDialog) ShadowDialog.getLatestDialog();
        WebView page = preview.getCustomView().findViewById(R.id.webview);
        // The preview loads the site page with the face's id as the query.
        assertEquals(site.getUrl() + "/?wf0", shadowOf(page).getLastLoadedUrl());
        // An image of the page that fails to load leaves the page shown.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // Every method of the proxy answers false, so isForMainFrame is false and the request
        // counts as a sub-resource.
        shadowOf(page).getWebViewClient().onReceivedError(page, image, null);
        assertEquals(site.getUrl() + "/?wf0", shadowOf(page).getLastLoadedUrl());

        // The first neutral press marks the favourite and relabels the button to share; the second
        // press starts sharing.
        preview.getActionButton(DialogAction.NEUTRAL).performClick();
        assertTrue(AppSettings.getInstance().isFavorite("wf0"));
        assertEquals(app.getString(R.string.watchface_share), preview.getActionButton(DialogAction.NEUTRAL).getText().toString());

        preview.getActionButton(DialogAction.NEUTRAL).performClick();
        List<Intent> started = new ArrayList<>();
        // Polls until an activity start appears. add returns true, so the condition holds once one
        // is caught, a chooser wrapping the send intent.
        await(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            return intent != null && started.add(intent);
        });
        Intent send = started.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, started.get(0).getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file is shared through a content URI, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        List<Intent> progress = new ArrayList<>();
        // Registered before the install, so every progress broadcast is kept in order.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent);
            }
        }, new IntentFilter("miband_progress"));
        assertTrue(preview.getActionButton(DialogAction.POSITIVE).isEnabled());
        preview.getActionButton(DialogAction.POSITIVE).performClick();
        // The upload is done when the newest progress broadcast carries no message extra.
        await(() -> !progress.isEmpty() && !progress.get(progress.size() - 1).hasExtra("message"));

        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        for (FitnessBand.Write write : band.getWrites()) {
            if (write.characteristic.equals(CommandFactory.CHARACTERISTIC_FIRMWARE_DATA)) {
                frames.write(write.value);
            }
        }
        // All firmware data writes, joined together, must give back wf0's 45-byte file.
        assertArrayEquals(file(45), frames.toByteArray());
        // The broadcast before the final one reports 100; the first one carries the upload
        // message.
        assertEquals(100, progress.get(progress.size() - 2).getIntExtra("progress", -1));
        assertTrue(progress.get(0).getStringExtra("message").endsWith(app.getString(R.string.firmware_upload_progress)));
        assertFalse(preview.isShowing());
    }

    @Test
    public void aWatchFaceTheSiteLacksShowsTheNoConnectionMessageAndSendsNothing() throws Exception {
        RecyclerView list = loadList(1);
        await(() -> list.getChildCount() == 1);
        site.stop();
        // A new site to which nothing is added. wf0 stays in Realm, but the site no longer serves
        // it.
        site = WatchFaceSite.start();
        // The preference is pointed at the new site's URL.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("watchface_site_url", site.getUrl()).commit();
        int writes = band.getWrites().size();

        list.getChildAt(0).performClick();
        MaterialDialog preview = (MaterialDialog) ShadowDialog.getLatestDialog();
        preview.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app.getString(R.string.no_internet_connection_or_timeout), ShadowToast.getTextOfLatestToast());
        // The dialog stays open with install still enabled, and the band got no writes.
        assertTrue(preview.isShowing());
        assertTrue(preview.getActionButton(DialogAction.POSITIVE).isEnabled());
        assertEquals(writes, band.getWrites().size());
    }

    @Test
    public void theFilterListsTheStoredLanguagesAndKeepsOrClearsTheChoices() throws Exception {
        RecyclerView list = loadList(3);
        // A fourth face, the only one tagged analog, in en.
        site.add("any", "Any", "Someone", "analog", "en", file(4));
        // The page now in the container is refreshed again to pick up the added face.
        pull((RandomItemsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container));
        await(() -> stored() == 4);

        MaterialDialog filter = openFilter();
        TabLayout tabs = filter.getCustomView().findViewById(R.id.navigation_tab_layout);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The language tab shows one label for each distinct language stored. Here these are en,
        // de and none, from loadList.
        assertEquals(Arrays.asList("Multilingual", "English", "German"), labels(filter));

        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 of the tag tab, which the next assertion shows is analog.
        choose(filter, 1);
        filter.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The language tab starts with the app's language checked.
        assertEquals(Collections.singletonList("analog"), AppSettings.getInstance().getWatchFaceFilters());
        assertEquals(Collections.singletonList("en"), AppSettings.getInstance().getWatchFaceLanguages());
        // Only "any" is both analog and en, so one row remains.
        await(() -> list.getAdapter().getItemCount() == 1);

        filter = openFilter();
        // The neutral action clears the choices but leaves the dialog open, until the positive
        // action saves.
        filter.getActionButton(DialogAction.NEUTRAL).performClick();
        assertTrue(filter.isShowing());
        filter.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), AppSettings.getInstance().getWatchFaceFilters());
        // Two rows, as many as the stored en faces: wf0 and any.
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    private MaterialDialog openFilter() {
        // The filter is reached through the activity's options menu.
        shadowOf(activity).clickMenuItem(R.id.watchface_filter);
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static RecyclerView choices(MaterialDialog filter) {
        ViewGroup container = filter.getCustomView().findViewById(R.id.navigation_tab_fragment_container);
        // The tab's page sits first in the container, and its RecyclerView is the page's first
        // child.
        return (RecyclerView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    private static List<String> labels(MaterialDialog filter) {
        List<String> labels = new ArrayList<>();
        RecyclerView choices = choices(filter);
        for (int i = 0; i < choices.getChildCount(); i++) {
            // Only the rows laid out as children are read.
            labels.add(((android.widget.TextView) choices.getChildAt(i).findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText().toString());
        }
        return labels;
    }

    private static void choose(MaterialDialog filter, int index) {
        choices(filter).getChildAt(index).performClick();
        // Idles so that the click's posted work runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
