package cz.fendezo.mibandtools.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import actions.PluginActions;

import settings.PluginSettings;

import bluetooth.BluetoothHelper;

import handlers.PluginSettingsParser;
import handlers.QueryConditionHandler;

public class PluginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only intents whose action isKnownAction rejects reach the switch; null intents are
        // ignored.
        if (intent != null && !PluginActions.isKnownAction(intent.getAction())) {
            // Only the Locale plugin query and fire actions are handled; any other action does
            // nothing.
            switch (intent.getAction()) {
                case "com.twofortyfouram.locale.intent.action.QUERY_CONDITION":
                    QueryConditionHandler.handleQuery(this, intent);
                    break;
                case "com.twofortyfouram.locale.intent.action.FIRE_SETTING":
                    PluginSettings settings = new PluginSettingsParser().parse(intent);
                    // Bluetooth is enabled with the parsed settings before they are fired.
                    BluetoothHelper.bluetoothAdapter().enable(settings);
                    settings.fire(context);
                    break;
            }
        }
    }

}
