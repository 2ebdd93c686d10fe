package ui;

import android.preference.Preference;

import app.App;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.utils.PermissionUtils;

class PermissionRequestHandler implements Preference.OnPreferenceChangeListener
{
    PermissionRequestHandler(final HeartRateEventSink sink) {
        this.owner  = sink;
    }

    /**
     * Enables heart rate in settings and starts the service; reached through runPermissionRequest.
     */
    private void requestPhonePermissions() {
        App.getInstance().getSettings().setHeartRateEnabled(true);
        HeartRateService.Control.withContext(owner.getContext()).start();
    }

    // Called by the permission callback once the permission has been granted.
    public static void runPermissionRequest(PermissionRequestHandler handler) {
        handler.requestPhonePermissions();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (((Boolean)newValue).booleanValue())
        {
            PermissionUtils.requestPermission(PermissionUtils.BODY_SENSORS, (new PermissionUtils.PermissionOptions()).setIcon(R.drawable.ic_security_black_48dp), new PermissionResultHandler(this));
            // Returning false rejects the change, so the preference stays off while BODY_SENSORS
            // is requested.
            return false;
        } else
        {
            // Turning off needs no permission, so the service stops and the change is accepted.
            HeartRateService.Control.withContext(owner.getContext()).stop();
        }
        return true;
    }

    final HeartRateEventSink owner;
}
