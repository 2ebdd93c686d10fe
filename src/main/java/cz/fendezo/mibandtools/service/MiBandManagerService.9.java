package cz.fendezo.mibandtools.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import cz.fendezo.mibandtools.receiver.MiBandPhoneStateReceiver;

public class MiBandManagerService extends Service {

    private Handler handler = new Handler();

    private final LocalBinder binder;

    private String address = "";

    private boolean connected;

    private Event event;

    /**
     * Dispatches band action codes by type; for button and band-state events, data goes unchanged
     * to the notification managers.
     */
    private Callbacks.ActionCallback<Integer, Integer> actionCallback = new Callbacks.ActionCallback<Integer, Integer>() {

        @Override
        public void accept(Integer type, Integer data) {
            // Comparing unboxes type, so a null type throws NullPointerException here.
            if (type == 7) {
                BandCommands.Sender.sendCommand(true, false, false);
            } else if (type == 9) {
                BandCommands.Sender.sendCommand(false, true, false);
            } else if (type == 4) {
                BandButtonHandler.getButtonController().getNotificationHelper().startManagers(BandEvents.BandButton.BUTTON, data);
                // A button press while the phone is ringing also sends the third command flag,
                // after the managers have started.
                if (MiBandPhoneStateReceiver.isRinging())
                    BandCommands.Sender.sendCommand(false, false, true);
                return;
            } else {
                NotificationHelper helper;
                BandEvents.BandButton button;
                // Types 11, 1, 2 and 3 differ only in which band event the shared call below
                // passes.
                if (type == 11) {
                    helper = BandButtonHandler.getButtonController().getNotificationHelper();
                    button = BandEvents.BandButton.BUTTON_LONG;
                } else if (type == 1) {
                    helper = BandButtonHandler.getButtonController().getNotificationHelper();
                    button = BandEvents.BandButton.SLEEPING;
                } else if (type == 2) {
                    helper = BandButtonHandler.getButtonController().getNotificationHelper();
                    button = BandEvents.BandButton.AWAKING;
                } else if (type == 3) {
                    helper = BandButtonHandler.getButtonController().getNotificationHelper();
                    button = BandEvents.BandButton.GOAL_REACHED;
                } else if (type < 253 && type >= 0) {
                    // other codes in this range are ignored
                    return;
                } else {
                    // anything outside 0..252 is a notification hash
                    NotificationSender.sendMarkAsRead(MiBandManagerService.this).sendIntent(new Intent("mark_as_read").putExtra("notificationHash", type));
                    return;
                }

                helper.startManagers(button, data);
                return;
            }

            // Reached only for types 7 and 9, because every other branch returns before this line.
            ActionEvents.Listener.onHandled();
        }
    };
}
