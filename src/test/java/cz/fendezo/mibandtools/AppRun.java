/*
 * Runs the whole app once under Robolectric and prints what the screens show and what the band
 * received, without asserting anything. It saves a band address and a local watch-face site's
 * address in the default preferences, then gives the FitnessBand at that address step, distance
 * and battery values. It creates the manager service by hand and hands its binder to the
 * connection the Application opened at start. With the launcher and a home-screen widget in place,
 * it sends local read, write and notify requests and drains the main looper. It then prints the
 * launcher state, widget text, notification channels, the random watch-face list and every write
 * the band recorded.
 */
package cz.fendezo.mibandtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import cz.fendezo.mibandtools.widgetapp.MiBandToolsWidget;
import drawer.NavigationItem;
import fitnessband.FitnessBand;
import fragments.ItemsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import watchfacesite.WatchFaceSite;

/**
 * Starts the app under Robolectric as Android would, with the stand-in band, and prints what the
 * screen shows and what the band received. Run it with: mvn -B -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        // The Application has started (Realm, error handler, bind to the manager service).
        Application app = RuntimeEnvironment.getApplication();
        // Creates and starts Picasso's content provider before any screen loads images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        String address = "01:23:45:67:89:AB";
        // The stand-in watch-face site, at the site address of the settings.
        WatchFaceSite site = WatchFaceSite.start();
        // Adds two catalogue entries, so the polling loop below waits until the list shows two
        // rows; the second entry has a null language.
        site.add("blue-digits", "Blue Digits", "Ann", "digital,steps", "en", new byte[64]);
        site.add("old-hands", "Old Hands", "Bob", "analog,date", null, new byte[80]);
        // commit() stores both keys synchronously, so they are in place before the service and
        // launcher are created below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("band_address", address)
                .putString("watchface_site_url", site.getUrl()).commit();
        // Created at the same address as the saved preference; the fields set next are the values
        // this band holds.
        FitnessBand band = FitnessBand.at(address);
        band.steps = 4321;
        band.distance = 3100;
        band.battery = 64;

        // The system creates the bound service and connects it to the Application.
        MiBandManagerService service = Robolectric.buildService(MiBandManagerService.class).create().get();
        // Robolectric records the Application's bind but does not complete it. Index 0 is the
        // first bound connection, and passing it onBind's binder connects the Application to this
        // service instance. The service must exist before this call.
        shadowOf(app).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName(app, MiBandManagerService.class), service.onBind(null));
        // setup() takes the activity through create, start and resume, so its views and drawer
        // exist for the lookups below.
        MiBandToolsActivity launcher = Robolectric.buildActivity(MiBandToolsActivity.class).setup().get();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Adds one widget of the app's provider with its main layout; the returned id is used
        // later to find its text view.
        int widgetId = widgets.createWidget(MiBandToolsWidget.class, R.layout.widgetapp_main);

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // Each boolean extra names a value for the service to read from the band or write to it,
        // and the notify intent carries a title and text. None of the three takes effect until the
        // main looper is idled.
        broadcasts.sendBroadcast(new Intent("read").putExtra("steps", true).putExtra("battery_info", true).putExtra("device_name", true));
        broadcasts.sendBroadcast(new Intent("write").putExtra("time", true).putExtra("vibration_feedback", true));
        broadcasts.sendBroadcast(new Intent("notify").putExtra("title", "Message").putExtra("text", "Hello from the phone"));
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== Screen");
        System.out.println("launcher: " + launcher.getTitle() + ", band connected: " + launcher.isBluetoothIconShown());
        System.out.println("widget: " + ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.widget_text_view)).getText());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Prints the channel of every notification posted so far, including any posted as a result
        // of the requests above.
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: channel " + notification.getChannelId());
        }
        // The random watch-face list from the drawer, refreshed to load the site's catalogue.
        ListView drawer = launcher.findViewById(R.id.navigation_drawer_list);
        // Every drawer row whose name equals the random list's subtitle is clicked, with no row
        // view passed.
        for (int i = 0; i < drawer.getCount(); i++) {
            if (app.getString(R.string.subtitle_watchface_items_random).equals(((NavigationItem) drawer.getItemAtPosition(i)).getItemName())) {
                drawer.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((ItemsFragment) launcher.getFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        RecyclerView list = launcher.findViewById(R.id.watchface_list);
        // The catalogue arrives off the main thread. The loop therefore sleeps 10 ms and idles the
        // looper up to 300 times, about 3 seconds, until two rows exist; after a timeout it prints
        // whatever rows are there.
        for (int i = 0; i < 300 && list.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("watch face: " + ((TextView) list.getChildAt(i).findViewById(R.id.watchface_name)).getText());
        }
        // Stopped only after the list has been read.
        site.stop();
        System.out.println("== Band received");
        for (FitnessBand.Write write : band.getWrites()) {
            StringBuilder hex = new StringBuilder();
            for (byte b : write.value) {
                // Each byte becomes two lowercase hex digits, so {0x01, (byte) 0xAB} prints as
                // "01ab".
                hex.append(String.format("%02x", b));
            }
            // Prints characters 4 to 7 of the characteristic's UUID string, then the written
            // bytes.
            System.out.println(write.characteristic.toString().substring(4, 8) + " <- " + hex);
        }
        System.out.println("shown on the band: " + band.getNotifications());
    }
}
