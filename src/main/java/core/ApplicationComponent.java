/*
 * Creates the app's five notification channels when inject is called with the Application. Each
 * channel gets its id, a name resource and an importance level.
 */
package core;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import cz.fendezo.amazfittools.R;

import util.NotificationHelper;

/**
 * Sets up what the whole app shares: the notification channels, named in the current language
 * (set up again when the configuration changes).
 */
public class ApplicationComponent {
    private static final ApplicationComponent instance = new ApplicationComponent();

    /**
     * The context is ignored, so every caller gets the same instance.
     */
    public static ApplicationComponent get(Context context) {
        return instance;
    }

    public void inject(Application application) {
        // The status bar channel takes IMPORTANCE_MIN, while the high-priority, heart rate,
        // battery and sleep channels take higher levels.
        NotificationHelper.createChannel(application, "status_bar", R.string.channel_status_bar, NotificationManager.IMPORTANCE_MIN);
        NotificationHelper.createChannel(application, "status_bar_high_priority", R.string.channel_status_bar_high_priority, NotificationManager.IMPORTANCE_HIGH);
        NotificationHelper.createChannel(application, "heart_rate", R.string.channel_heart_rate, NotificationManager.IMPORTANCE_HIGH);
        NotificationHelper.createChannel(application, "battery", R.string.channel_battery, NotificationManager.IMPORTANCE_DEFAULT);
        NotificationHelper.createChannel(application, "sleep_as_android", R.string.channel_sleep_as_android, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
