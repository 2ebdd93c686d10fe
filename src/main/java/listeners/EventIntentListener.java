/*
 * Starts a stored Intent whenever an event carrying a payload arrives, by starting it through the
 * launcher that ActivityLauncher.launch returns for that payload.
 */
package listeners;

import android.content.Intent;

import launcher.ActivityLauncher;

import events.Event;

public class EventIntentListener implements EventCallback {
    private final Intent mIntent;

    public EventIntentListener(Intent intent) {
        mIntent = intent;
    }

    @Override
    public void onEvent(Event event) {
        // Null events or payloads start nothing.
        if (event != null && event.getPayload() != null) {
            ActivityLauncher.launch(event.getPayload()).startActivity(mIntent);
        }
    }
}
