package feature;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * What follows when the band comes off the charger.
 */
public class ChargingHandler {

    /**
     * Sets the band's clock again, as it may have restarted while charging.
     */
    public static void onChargingStopped(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("write").putExtra("time", true));
    }
}
