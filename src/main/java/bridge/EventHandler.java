/*
 * Handles channel messages for an EventSource: non-empty message bytes go as text to
 * TextHandler.handleText, then, if six Settings flags are all unset, outer's client gets
 * updateState(false, true) and then refreshSubscriptions; headers are ignored.
 */
package bridge;

import java.util.UUID;

import channel.MessageListener;
import collect.HeaderMap;
import settings.Settings;

class EventHandler extends MessageListener {
    final EventSource outer;

    EventHandler(EventSource outer) {
        this.outer = outer;
    }

    @Override
    public void onHeaders(HeaderMap<String, String> headers) {
    }

    @Override
    public void onMessage(Event event, UUID id, byte[] data) {
        // Null or empty data skips both the text handling and the refresh.
        if (!(data == null || data.length <= 0)) {
            // Decodes using the platform default charset.
            String payload = new String(data);
            TextHandler.handleText(payload);
            // only refresh when none of the settings flags is set
            if (!Settings.get().isEnabled() && !Settings.get().isLocked() && !Settings.get().hasPending() && !Settings.get().isIdle() && !Settings.get().isReady() && !Settings.get().isClosed()) {
                (outer.client).updateState(false, true);
                (outer.client).refreshSubscriptions();
            }
        }
    }
}
