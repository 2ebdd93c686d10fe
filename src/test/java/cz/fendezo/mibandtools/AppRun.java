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
import android.widget.TextView;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import cz.fendezo.mibandtools.widgetapp.MiBandToolsWidget;
import fitnessband.FitnessBand;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Starts the app under Robolectric as Android would, with the stand-in band, and prints what the
 * screen shows and what the band received. Run it with: mvn -B -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() {
        // The Application has started (Realm, error handler, bind to the manager service).
        Application app = RuntimeEnvironment.getApplication();
        String address = "01:23:45:67:89:AB";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("band_address", address).commit();
        FitnessBand band = FitnessBand.at(address);
        band.steps = 4321;
        band.distance = 3100;
        band.battery = 64;

        // The system creates the bound service and connects it to the Application.
        MiBandManagerService service = Robolectric.buildService(MiBandManagerService.class).create().get();
        shadowOf(app).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName(app, MiBandManagerService.class), service.onBind(null));
        MiBandToolsActivity launcher = Robolectric.buildActivity(MiBandToolsActivity.class).setup().get();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(MiBandToolsWidget.class, R.layout.widgetapp_main);

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.sendBroadcast(new Intent("read").putExtra("steps", true).putExtra("battery_info", true).putExtra("device_name", true));
        broadcasts.sendBroadcast(new Intent("write").putExtra("time", true).putExtra("vibration_feedback", true));
        broadcasts.sendBroadcast(new Intent("notify").putExtra("title", "Message").putExtra("text", "Hello from the phone"));
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== Screen");
        System.out.println("launcher: " + launcher.getTitle() + ", band connected: " + launcher.isBluetoothIconShown());
        System.out.println("widget: " + ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.widget_text_view)).getText());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: channel " + notification.getChannelId());
        }
        System.out.println("== Band received");
        for (FitnessBand.Write write : band.getWrites()) {
            StringBuilder hex = new StringBuilder();
            for (byte b : write.value) {
                hex.append(String.format("%02x", b));
            }
            System.out.println(write.characteristic.toString().substring(4, 8) + " <- " + hex);
        }
        System.out.println("shown on the band: " + band.getNotifications());
    }
}
