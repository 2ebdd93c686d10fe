package settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cz.fendezo.mibandtools.service.MiBandManagerService;
import plugin.NotificationIntents;
import profiles.ButtonProfile;
import profiles.ButtonProfiles;

/**
 * A Tasker/Locale plug-in action: its command (e.g. "HRM(2)", which is also its summary), whether
 * Bluetooth is turned on first, and a custom notification's title and text. The host keeps it as
 * the bundle of the editor's result and hands it back when the action fires.
 */
public class PluginSettings {
    private static final Pattern COMMAND = Pattern.compile("(\\w+)\\(([^)]*)\\)");

    private String summary;
    private boolean bluetoothEnabled;
    private String title;
    private String text;

    /**
     * Takes the action the host hands over: the editor's starting point, or what fires.
     */
    public void setIntent(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra(NotificationIntents.EXTRA_BUNDLE);
        if (bundle != null) {
            summary = bundle.getString("command");
            bluetoothEnabled = bundle.getBoolean("bluetooth");
            title = bundle.getString("title");
            text = bundle.getString("text");
        }
    }

    /**
     * The editor's result: the bundle and the blurb (the command, or the notification's title).
     */
    public Intent toIntent() {
        Bundle bundle = new Bundle();
        bundle.putString("command", summary);
        bundle.putBoolean("bluetooth", bluetoothEnabled);
        bundle.putString("title", title);
        bundle.putString("text", text);
        return new Intent().putExtra(NotificationIntents.EXTRA_BUNDLE, bundle)
                .putExtra(NotificationIntents.EXTRA_BLURB, summary != null ? summary : title);
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public void setBluetoothEnabled(boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public void setNotifySummary(String summary) {
        this.summary = summary;
    }

    /**
     * A custom notification needs a band to go to.
     */
    public boolean isNotificationAllowed() {
        return !AppSettings.getInstance().getBandAddress().isEmpty();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Runs the action through what the app does for it: the custom notification goes to the band;
     * HR() measures the heart rate, HRM(0|1|2) turns its monitoring off, on or continuous (HRM(1,
     * seconds) on at that interval), VM(0|1|2) turns the vibrations off, on or on in Top Priority
     * Mode, LW(0|1) the band's lift-wrist gesture, ABP(id) selects the button profile,
     * RECONNECT(1) connects to the band anew.
     */
    public void fire(Context context) {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        if (title != null || text != null) {
            broadcasts.sendBroadcast(new Intent("notify").putExtra("title", title).putExtra("text", text));
        }
        Matcher command = summary == null ? null : COMMAND.matcher(summary);
        if (command == null || !command.matches()) {
            return;
        }
        String[] args = command.group(2).trim().isEmpty() ? new String[0] : command.group(2).split(",\\s*");
        AppSettings settings = AppSettings.getInstance();
        switch (command.group(1)) {
            case "HR":
                broadcasts.sendBroadcast(new Intent("read").putExtra("heart_rate", true));
                break;
            case "HRM":
                settings.getHeartRateSettings().setEnabled(!args[0].equals("0"));
                settings.getHeartRateSettings().setContinuous(args[0].equals("2"));
                if (args.length > 1) {
                    // the plug-in gives seconds, the setting keeps whole minutes
                    settings.setHeartRateInterval(Math.max(1, (Integer.parseInt(args[1]) + 59) / 60));
                }
                MiBandManagerService.sendCommand("update_notification");
                settings.getHeartRate().resume(context, false);
                break;
            case "VM":
                settings.setVibrationsOff(args[0].equals("0"));
                settings.setTopPriorityActive(args[0].equals("2"));
                MiBandManagerService.sendCommand("update_notification");
                break;
            case "LW":
                broadcasts.sendBroadcast(new Intent("write").putExtra("display", true).putExtra("lift_wrist", args[0].equals("1")));
                break;
            case "ABP":
                ButtonProfiles profiles = settings.getButtonProfiles();
                for (ButtonProfile profile : profiles.getSortedProfiles()) {
                    if (args[0].equals(profile.getId())) {
                        profiles.selectProfile(profile.getName());
                    }
                }
                break;
            case "RECONNECT":
                MiBandManagerService.releaseServices();
                break;
            default:
                break;
        }
    }
}
