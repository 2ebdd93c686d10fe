package cz.fendezo.mibandtools.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cz.fendezo.mibandtools.MiBandToolsApplication;
import event.EventType;

/**
 * Passes a band event on to the app as a local "band_event" broadcast, with the event's name as
 * "type" and its data.
 */
public class ButtonEventHandler {

    public void startManagers(EventType type, Integer data) {
        LocalBroadcastManager.getInstance(MiBandToolsApplication.getAppContext()).sendBroadcast(
                new Intent("band_event").putExtra("type", type.name()).putExtra("data", data));
    }
}
