package cz.fendezo.mibandtools.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import actions.AuthOutcome;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import event.EventType;
import plugin.NotificationIntents;
import profiles.ButtonProfile;
import settings.AppSettings;
import tts.SpeechHelper;

/**
 * Passes a band event on to the app as a local "band_event" broadcast, with the event's name as
 * "type" and its data (for the button, the number of presses), and runs the action that the
 * active button profile assigns to it: the band vibrates first (haptic feedback), and the phone
 * says the action's name (action feedback). A counted press also goes to the plug-in's event.
 */
public class ButtonEventHandler {

    public void onBandEvent(EventType type, Integer data) {
        LocalBroadcastManager.getInstance(MiBandToolsApplication.getAppContext()).sendBroadcast(
                new Intent("band_event").putExtra("type", type.name()).putExtra("data", data));

        AppSettings settings = AppSettings.getInstance();
        if (type == EventType.BUTTON && settings.getNotifications().isGestureEventEnabled()) {
            NotificationIntents.requestQuery(MiBandToolsApplication.getAppContext(),
                    BandDevice.getInstance().isGestureDevice() ? "%gesture_count" : "%button_count", String.valueOf(data));
        }
        if (!type.hasActions() || !settings.isButtonEnabled() || (data == 1 && !settings.getSinglePresses())) {
            return;
        }
        ButtonProfile.Assignment assignment = settings.getButtonProfiles().getActiveProfile().getAction(type, data);
        if (assignment == null || assignment.getAction() == AuthOutcome.NO_ACTION) {
            return;
        }
        if (settings.getHapticFeedback()) {
            MiBandManagerService.forwardStartCommand(new Intent("write").putExtra("vibration_feedback", true).putExtra("count", 1));
        }
        SpeechHelper.speakIfEnabled(settings.getActionFeedback(), R.string.event_action_feedback, assignment.getAction().getName());
        PhoneActions.run(assignment.getAction(), assignment.getArgument());
    }
}
