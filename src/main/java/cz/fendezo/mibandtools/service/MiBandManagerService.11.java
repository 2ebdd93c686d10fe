package cz.fendezo.mibandtools.service;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import cz.fendezo.amazfittools.R;

public class MiBandManagerService extends Service {
    private boolean connected;
    private String address = "";

    /**
     * Builds the status bar notification from BandState as it is at call time, so any state change
     * needs a rebuild to show up.
     */
    private RemoteViews buildNotificationViews() {
        final boolean vibrationsOff = BandState.getInstance().isVibrationsOff();
        final boolean lightsOff = BandState.getInstance().isLightsOff();
        final boolean heartRateDisabled = !BandState.getInstance().heartRate().isActive();
        // Continuous only counts while heart rate is active, so it and heartRateDisabled are never
        // both true.
        final boolean heartRateContinuous = BandState.getInstance().heartRate().isActive() && BandState.getInstance().heartRate().isContinuous();
        final boolean topPriorityMode = BandState.getInstance().topPriority();

        RemoteViews content = new RemoteViews(this.getPackageName(), R.layout.notification_service);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            content.setImageViewBitmap(R.id.icon, BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_notification_square));
            content.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, 17);
            content.setTextViewTextSize(R.id.text, TypedValue.COMPLEX_UNIT_DIP, 14);

            if (BandState.getInstance().isDarkTheme()) {
                // Top Priority Mode replaces the vibration icon whatever the vibration state is.
                content.setImageViewResource(R.id.button_vibration, topPriorityMode ? R.drawable.ic_priority_high_black_48dp : (vibrationsOff ? R.drawable.ic_vibration_off_black_48dp : R.drawable.ic_vibration_black_48dp));
                content.setImageViewResource(R.id.button_light, lightsOff ? R.drawable.ic_flash_off_black_48dp : R.drawable.ic_flash_on_black_48dp);
                content.setImageViewResource(R.id.button_heart_rate, heartRateContinuous ? R.drawable.ic_pulse_continuous_black_48dp : (heartRateDisabled ? R.drawable.ic_pulse_off_black_48dp : R.drawable.ic_pulse_black_48dp));

                content.setTextColor(R.id.title, Color.BLACK);
                // 138/255 is about 54% opaque black for the secondary line.
                content.setTextColor(R.id.text, Color.argb(138, 0, 0, 0));
            } else {
                content.setImageViewResource(R.id.button_vibration, topPriorityMode ? R.drawable.ic_priority_high_stat_48dp : (vibrationsOff ? R.drawable.ic_vibration_off_stat_48dp : R.drawable.ic_vibration_stat_48dp));
                content.setImageViewResource(R.id.button_light, lightsOff ? R.drawable.ic_flash_off_stat_48dp : R.drawable.ic_flash_on_stat_48dp);
                content.setImageViewResource(R.id.button_heart_rate, heartRateContinuous ? R.drawable.ic_pulse_continuous_stat_48dp : (heartRateDisabled ? R.drawable.ic_pulse_off_stat_48dp : R.drawable.ic_pulse_stat_48dp));
            }
        } else {
            content.setImageViewBitmap(R.id.icon, BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_notification_circle));
            if (BandState.getInstance().isDarkTheme()) {
                content.setTextColor(R.id.title, Color.WHITE);
                // 179/255 is about 70% opaque white for the secondary line.
                content.setTextColor(R.id.text, Color.argb(179, 255, 255, 255));

                content.setImageViewResource(R.id.button_vibration, topPriorityMode ? R.drawable.ic_priority_high_white_48dp : (vibrationsOff ? R.drawable.ic_vibration_off_white_48dp : R.drawable.ic_vibration_white_48dp));
                content.setImageViewResource(R.id.button_light, lightsOff ? R.drawable.ic_flash_off_white_48dp : R.drawable.ic_flash_on_white_48dp);
                content.setImageViewResource(R.id.button_heart_rate, heartRateContinuous ? R.drawable.ic_pulse_continuous_white_48dp : (heartRateDisabled ? R.drawable.ic_pulse_off_white_48dp : R.drawable.ic_pulse_white_48dp));
            } else {
                content.setImageViewResource(R.id.button_vibration, topPriorityMode ? R.drawable.ic_priority_high_black_48dp : (vibrationsOff ? R.drawable.ic_vibration_off_black_48dp : R.drawable.ic_vibration_black_48dp));
                content.setImageViewResource(R.id.button_light, lightsOff ? R.drawable.ic_flash_off_black_48dp : R.drawable.ic_flash_on_black_48dp);
                content.setImageViewResource(R.id.button_heart_rate, heartRateContinuous ? R.drawable.ic_pulse_continuous_black_48dp : (heartRateDisabled ? R.drawable.ic_pulse_off_black_48dp : R.drawable.ic_pulse_black_48dp));
            }
        }

        content.setTextViewText(R.id.title, AddressUtils.isValid(this.address) ? getText(R.string.notification_service_title) : this.address);
        if (topPriorityMode) {
            content.setTextViewText(R.id.text, getText(R.string.notification_service_top_priority_mode_on));

            // On the first encounter with Top Priority Mode, explain what it does.
            try {
                // The flag is written before the toast, so the explanation appears at most once.
                // Any failure here is swallowed so that it never stops the notification from being
                // built.
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("status_bar_top_priority_learned", false)) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("status_bar_top_priority_learned", true).apply();
                    Toasts.show(this, R.string.status_bar_top_priority_toast, true);
                }
            } catch (Throwable ignored) {}
        } else {
            // The four on/off combinations of vibrations and lights each map to their own string.
            content.setTextViewText(R.id.text, getText(
                    (!vibrationsOff && !lightsOff) ? R.string.notification_service_content_all_on : (
                    (vibrationsOff && lightsOff) ? R.string.notification_service_content_all_off : (
                    vibrationsOff ? R.string.notification_service_content_vibrations_off : R.string.notification_service_content_lights_off))));
        }

        // Each button has its own request code, so the three service intents stay separate
        // PendingIntents. FLAG_CANCEL_CURRENT drops an earlier one with the same code, so each
        // rebuild attaches fresh intents.
        content.setOnClickPendingIntent(R.id.button_vibration, PendingIntent.getService(this, -1263116820, new Intent(this, MiBandManagerService.class).setAction("toggle_vibrations"), PendingIntent.FLAG_CANCEL_CURRENT));
        content.setOnClickPendingIntent(R.id.button_light, PendingIntent.getService(this, -2090923672, new Intent(this, MiBandManagerService.class).setAction("toggle_lights"), PendingIntent.FLAG_CANCEL_CURRENT));
        content.setOnClickPendingIntent(R.id.button_heart_rate, PendingIntent.getService(this, -1090040060, new Intent(this, MiBandManagerService.class).setAction("toggle_heart_rate"), PendingIntent.FLAG_CANCEL_CURRENT));

        // Lights
        if (!BandState.getInstance().hasLight()) {
            content.setViewVisibility(R.id.button_light, View.GONE);
        } else if (BandState.getInstance().showsLight()) {
            // When the band has a light but showsLight is false, visibility is left as the layout
            // sets it.
            content.setViewVisibility(R.id.button_light, View.VISIBLE);
        }

        // Heart Rate
        if (BandState.getInstance().hasHeartRate()) {
            content.setViewVisibility(R.id.button_heart_rate, View.VISIBLE);
        } else {
            content.setViewVisibility(R.id.button_heart_rate, View.GONE);
        }

        return content;
    }
}
