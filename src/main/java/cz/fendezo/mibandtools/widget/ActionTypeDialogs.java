package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.content.DialogInterface;

import cz.fendezo.amazfittools.R;

import java.util.List;

import util.Texts;

import model.ActionType;

import dialog.SimpleDialog;

import adapter.RecyclerListAdapter;
import adapter.SimpleListAdapter;

public class ActionTypeDialogs {
    /**
     * Dismisses first, then reports the pick. A null action or listener only closes the dialog.
     */
    private static void dismissAndNotify(SimpleDialog dialog,
                                         RecyclerListAdapter.OnItemSelectedListener listener,
                                         ActionType action) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (action != null && listener != null) {
            listener.onItemSelected(action);
        }
    }

    // Title, followed by the subtitle after a separator when the subtitle has text.
    private static String describe(ActionType action) {
        // A null action gives a null label; "Play" with subtitle "Music" gives "Play | Music".
        return action == null ? null : action.getTitle()
                + (Texts.hasText(action.getSubtitle()) ? " | " + action.getSubtitle() : "");
    }

    public static void showActionTypeDialog(
            Context context,
            List<ActionType> actions,
            String currentFilter,
            RecyclerListAdapter.OnItemSelectedListener<ActionType> actionListener,
            DialogInterface.OnDismissListener dismissListener) {
        final RecyclerListAdapter adapter =
                new SimpleListAdapter<>(
                        context, R.layout.widget_list_action_type, actions);
        adapter.setLabeler((RecyclerListAdapter.Labeler<ActionType>) ActionTypeDialogs::describe);
        final SimpleDialog actionDialog = new SimpleDialog.Builder(context)
                .setNegativeButton(R.string.cancel)
                .setView(R.layout.widget_custom_recycler_view_dialog, false)
                .setOnDismissListener(dismissListener)
                .create();
        // Set only after create(), because the click handler needs the built dialog to dismiss it.
        adapter.setItemClickListener((RecyclerListAdapter.OnItemSelectedListener<ActionType>) action -> dismissAndNotify(actionDialog, actionListener, action));
        // Both ids are passed for the layout given to setView, with currentFilter as the starting
        // filter.
        adapter.bindRecycler(actionDialog, R.id.widget_custom_recycler_view, R.id.widget_custom_recycler_view_filter, currentFilter);
    }
}
