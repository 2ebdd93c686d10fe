package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.os.Handler;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;

/**
 * Shows a dialog whose positive button is held for the given number of seconds, so that the text
 * is read before it is confirmed. The button counts the seconds down in its label.
 */
public class ConfirmDialog {

    public static MaterialDialog showDialog(Context context, MaterialDialog.Builder builder, final int holdSeconds) {
        final MaterialDialog dialog = builder.show();
        if (holdSeconds > 0) {
            final MDButton positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
            final CharSequence label = positiveButton.getText();
            final Handler handler = new Handler(context.getMainLooper());
            positiveButton.setEnabled(false);
            handler.post(new Runnable() {
                private int secondsLeft = holdSeconds;

                @Override
                public void run() {
                    if (secondsLeft > 0) {
                        dialog.setActionButton(DialogAction.POSITIVE, label + " (" + secondsLeft + ")");
                        secondsLeft--;
                        handler.postDelayed(this, 1000);
                    } else {
                        dialog.setActionButton(DialogAction.POSITIVE, label);
                        positiveButton.setEnabled(true);
                    }
                }
            });
        }
        return dialog;
    }
}
