package cz.fendezo.mibandtools.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CharacteristicMap {

    /**
     * When the user unlocks the phone, what the band still shows has been seen there: its
     * notifications are cleared.
     */
    public static class Store extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MiBandManagerService.forwardStartCommand(new Intent("clear_queue").putExtra("id", "contact://**"));
        }
    }
}
