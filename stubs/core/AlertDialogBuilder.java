/* Stand-in for the BLE library's dialog builder under the name core.AlertDialogBuilder: material-dialogs' MaterialDialog.Builder. */
package core;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Builds a dialog.
 */
public class AlertDialogBuilder extends MaterialDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
