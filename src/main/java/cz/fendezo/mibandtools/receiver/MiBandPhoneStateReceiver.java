package cz.fendezo.mibandtools.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import util.AudioHelper;

/**
 * Follows the phone's call state, as the system broadcasts it.
 */
public class MiBandPhoneStateReceiver extends BroadcastReceiver {
    private static String state = TelephonyManager.EXTRA_STATE_IDLE;

    public static boolean isCallInProgress() {
        return TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state);
    }

    public static boolean isRinging() {
        return TelephonyManager.EXTRA_STATE_RINGING.equals(state);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())
                && intent.getStringExtra(TelephonyManager.EXTRA_STATE) != null) {
            state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // a ringer that the band silenced sounds again for the next call
            if (!isRinging()) {
                AudioHelper.unmuteSystemStream(context);
            }
        }
    }
}
