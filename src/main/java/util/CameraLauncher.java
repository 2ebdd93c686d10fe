package util;

import android.content.Intent;

import cz.fendezo.mibandtools.MiBandToolsApplication;

public class CameraLauncher {

    /**
     * Sends the camera broadcast if one of the supported camera apps is installed
     */
    public static void triggerCamera() {
        // Without an application context no broadcast can be sent, so do nothing.
        if (MiBandToolsApplication.getAppContext() == null) {
            return;
        }

        // The broadcast goes out only when one of the listed camera packages is installed.
        if (hasCameraApp()) {
            MiBandToolsApplication.getAppContext().sendBroadcast(new Intent("com.miband2.action.CAMERA"));
        }
    }

    public static boolean hasCameraApp() {
        return PackageChecker.isAnyInstalled(MiBandToolsApplication.getAppContext(), "net.sourceforge.freecamera", "com.fgnm.baconcamera");
    }
}
