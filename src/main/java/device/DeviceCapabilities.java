/*
 * Checks whether the phone has a vibrator, a camera flash, and an app that handles the
 * voice-command intent.
 */
package device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import cz.fendezo.mibandtools.MiBandToolsApplication;

/**
 * What the phone itself can do for the band's actions.
 */
public class DeviceCapabilities {

    public static boolean isPhoneVibrateAvailable() {
        // A missing vibrator service counts as no vibrator.
        Vibrator vibrator = (Vibrator) MiBandToolsApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator();
    }

    /**
     * This check uses the caller's context, while the other two use the application context.
     */
    public static boolean isVoiceAssistantAvailable(Context context) {
        return new Intent(Intent.ACTION_VOICE_COMMAND).resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isFlashlightAvailable() {
        return MiBandToolsApplication.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
