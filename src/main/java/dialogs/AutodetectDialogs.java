package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import cz.fendezo.amazfittools.R;

public class AutodetectDialogs {
    private DialogInterface.OnDismissListener dismissListener;
    private StyledDialog currentDialog;
    private boolean active;
    private Context appContext;

    /**
     * Builds the notification access prompt. Back presses and outside touches are ignored, so only
     * the buttons close it.
     */
    private StyledDialog createNotificationAccessDialog() {
        boolean alreadyGranted = false;
        // Any failure reading the flag leaves it false, which selects the first-time message.
        try {
            alreadyGranted = PreferenceManager.getDefaultSharedPreferences(this.appContext)
                    .getBoolean("notification_access_already_granted", false);
        } catch (Throwable e) {}
        boolean listenerNotRunning = false;
        // A failed check counts as the listener running, so a user who already granted access then
        // sees the already-granted text.
        try {
            listenerNotRunning = NotificationAccess.isListenerNotRunning(this.appContext);
        } catch (Throwable e) {}
        StyledDialog.Builder builder = new StyledDialog.Builder(this.appContext)
                .title(R.string.notification_access);
        Context context = this.appContext;
        AutodetectDialogs owner = this;
        // The message depends on whether access was granted before and whether the listener runs
        return builder.content(context.getString(alreadyGranted
                ? listenerNotRunning ? R.string.notification_access_service_not_running
                : R.string.notification_access_content_already_granted : R.string.notification_access_content,
                context.getString(R.string.app_name)))
                .iconRes(R.mipmap.ic_launcher)
                .limitIconToDefaultSize()
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.ok)
                .neutralText(R.string.more_info)
                .onPositive(new StyledDialog.ButtonCallback() {
            @Override
            public void onClick(StyledDialog dialog, DialogAction which) {
                NotificationAccess.openNotificationAccessSettings(AutodetectDialogs.this.appContext);
                AutodetectDialogs.this.currentDialog = null;
                AutodetectDialogs target;
                ConnectionState newState;
                // Only the background search and connect states move on, to plain searching and
                // connecting. Any other state stays unchanged.
                if (AutodetectDialogs.this.connectionState == ConnectionState.SEARCHING_BGT) {
                    target = AutodetectDialogs.this;
                    newState = ConnectionState.SEARCHING;
                } else {
                    if (AutodetectDialogs.this.connectionState != ConnectionState.CONNECTING_BGT) {
                        return;
                    }
                    target = AutodetectDialogs.this;
                    newState = ConnectionState.CONNECTING;
                }
                target.setConnectionState(newState);
            }
        }).onNeutral(new StyledDialog.ButtonCallback() {
            @Override
            public void onClick(StyledDialog dialog, DialogAction which) {
                // Reuses this dialog's builder with the detail text and no neutral button, so the
                // detail view offers no further "more info".
                dialog.getBuilder()
                        .content(AutodetectDialogs.this.appContext.getString(R.string.notification_access_detail_content,
                        AutodetectDialogs.this.appContext.getString(R.string.app_name)))
                        .neutralLabel(null)
                        .build()
                        .show();
            }
        }).dismissListener(di -> owner.onDialogDismissed(di))
                .cancelListener(di -> owner.onDialogCanceled(di))
                .build();
    }
}
