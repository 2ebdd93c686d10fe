/*
 * Dispatches plugin-host broadcasts by action. A condition query goes to QueryConditionHandler
 * along with this receiver, while a fire-setting action builds PluginSettings from the intent and
 * fires them against the context. Any other action falls through the switch unhandled.
 */
package cz.fendezo.mibandtools.plugin;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import settings.PluginSettings;

import handlers.QueryConditionHandler;

public class PluginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only intents with an action reach the switch; null intents are ignored.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            switch (intent.getAction()) {
                case "com.twofortyfouram.locale.intent.action.QUERY_CONDITION":
                    QueryConditionHandler.handleQuery(this, intent);
                    break;
                case "com.twofortyfouram.locale.intent.action.FIRE_SETTING":
                    PluginSettings settings = new PluginSettings();
                    // The settings are filled from the intent before any of them is read below.
                    settings.setIntent(intent);
                    // Bluetooth is enabled, when the settings ask for it, before they are fired.
                    if (settings.isBluetoothEnabled() && BluetoothAdapter.getDefaultAdapter() != null) {
                        // enable() only starts switching the adapter on, and fire runs right after
                        // without waiting for it to finish.
                        BluetoothAdapter.getDefaultAdapter().enable();
                    }
                    settings.fire(context);
                    break;
            }
        }
    }

}
