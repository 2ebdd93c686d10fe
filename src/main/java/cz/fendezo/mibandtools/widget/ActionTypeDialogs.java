/*
 * Shows a filterable dialog listing AuthOutcome entries, each labelled with its title and optional
 * subtitle. Picking a row closes the dialog and then passes that outcome to the caller's listener.
 * The adapter is created first, the dialog is built, and only then is the row listener wired to
 * that dialog before showDialog attaches the list and filter views.
 */
package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.content.DialogInterface;

import cz.fendezo.amazfittools.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import util.StringHelper;

import actions.AuthOutcome;

import adapter.Event2;
import adapter.OutcomeAdapter;

public class ActionTypeDialogs {
    /**
     * Closes the dialog before notifying; a null dialog or listener is skipped, and a null outcome
     * only closes the dialog.
     */
    private static void dismissAndNotify(MaterialDialog dialog,
                                         Event2.ItemSelectListener<AuthOutcome> listener,
                                         AuthOutcome action) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (action != null && listener != null) {
            listener.onSelected(action);
        }
    }

    // Title, followed by the subtitle after a separator when the subtitle has text.
    private static String describe(AuthOutcome action) {
        // For title "Pin" and subtitle "fast" this gives "Pin | fast"; an empty subtitle gives
        // just "Pin", and a null action gives null.
        return action == null ? null : action.getTitle()
                + (StringHelper.isNotEmpty(action.getSubtitle()) ? " | " + action.getSubtitle() : "");
    }

    public static void showActionTypeDialog(
            Context context,
            List<AuthOutcome> actions,
            String currentFilter,
            Event2.ItemSelectListener<AuthOutcome> actionListener,
            DialogInterface.OnDismissListener dismissListener) {
        final OutcomeAdapter<AuthOutcome> adapter =
                new OutcomeAdapter<>(
                        context, R.layout.widget_list_action_type, actions);
        adapter.setTextExtractor(ActionTypeDialogs::describe);
        final MaterialDialog actionDialog = new MaterialDialog.Builder(context)
                .negativeText(R.string.cancel)
                .customView(R.layout.widget_custom_recycler_view_dialog, false)
                .dismissListener(dismissListener)
                .build();
        // Wired after build() because the lambda needs the finished actionDialog to dismiss it.
        adapter.setItemSelectListener(action -> dismissAndNotify(actionDialog, actionListener, action));
        // Both ids are passed for the layout given to customView, with currentFilter as the
        // starting filter.
        adapter.showDialog(actionDialog, R.id.widget_custom_recycler_view, R.id.widget_custom_recycler_view_filter, currentFilter);
    }
}
