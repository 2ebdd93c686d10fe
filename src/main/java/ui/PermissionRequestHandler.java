package ui;

import android.preference.Preference;

import contacts.ContactPermissionCallback;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.utils.PermissionUtils;
import heartrate.HeartRateSettingsPage;
import settings.AppSettings;

public class PermissionRequestHandler implements Preference.OnPreferenceChangeListener
{
    public PermissionRequestHandler(final HeartRateSettingsPage sink) {
        this.owner  = sink;
    }

    /**
     * Enables heart rate in settings and takes a measurement now; reached through
     * runPermissionRequest.
     */
    private void requestPhonePermissions() {
        AppSettings.getInstance().getHeartRateSettings().setEnabled(true);
        AppSettings.getInstance().getHeartRate().resume(owner.getContext(), true);
    }

    // Called by the permission callback once the permission has been granted.
    public static void runPermissionRequest(PermissionRequestHandler handler) {
        handler.requestPhonePermissions();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (((Boolean)newValue).booleanValue())
        {
            PermissionUtils.requestPermission(PermissionUtils.BODY_SENSORS, (new PermissionUtils.PermissionOptions()).setIcon(R.drawable.ic_security_black_48dp), new ContactPermissionCallback(this));
            // Returning false rejects the change, so the preference stays off while BODY_SENSORS
            // is requested.
            return false;
        } else
        {
            // Turning off needs no permission: heart rate goes off, its pending measurement is
            // called off and the change is accepted.
            AppSettings.getInstance().getHeartRateSettings().setEnabled(false);
            AppSettings.getInstance().getHeartRate().resume(owner.getContext(), false);
        }
        return true;
    }

    final HeartRateSettingsPage owner;
}
