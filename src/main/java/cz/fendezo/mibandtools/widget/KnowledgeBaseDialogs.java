package cz.fendezo.mibandtools.widget;

import android.content.Context;

import cz.fendezo.amazfittools.R;

import support.ResourceText;
import support.KnowledgeBase;

import dialogs.AlertDialogBuilder;
import dialogs.DialogAction;

/**
 * Static helpers for dialogs that link to a knowledge base article.
 */
public class KnowledgeBaseDialogs {

    /**
     * Shows a dialog whose text is contentRes formatted with formatArgs. OK closes it, and the
     * knowledge base button opens the given article.
     */
    public static void showInfoDialog(final Context context, final int titleRes, final int contentRes, final int iconRes, final String article, final int... formatArgs) {
        // Without a context no dialog can be built, so the call returns and shows nothing.
        if (context == null) return;

        new AlertDialogBuilder.Builder(context)
                .title(titleRes)
                .content(ResourceText.format(context, contentRes, formatArgs))
                .icon(iconRes)
                .limitIconSize()
                .positiveText(R.string.ok)
                .neutralText(R.string.knowledge_base)
                .onPositive(new AlertDialogBuilder.ButtonCallback() {
                    @Override
                    public void onClick(final AlertDialogBuilder dialog, final DialogAction action) {
                        dialog.dismiss();
                    }
                }).onNeutral(new AlertDialogBuilder.ButtonCallback() {
                    @Override
                    public void onClick(final AlertDialogBuilder dialog, final DialogAction action) {
                        // Opens the article with the dialog's own context rather than the captured
                        // one.
                        KnowledgeBase.open(dialog.getContext(), article);
                    }
                }).show();
    }

    // Adds a neutral button that opens the given knowledge base article.
    public static AlertDialogBuilder.Builder addKnowledgeBaseButton(final AlertDialogBuilder.Builder builder, final String article) {
        return builder.neutralText(R.string.knowledge_base)
                .onNeutral(new AlertDialogBuilder.ButtonCallback() {
                    @Override
                    public void onClick(final AlertDialogBuilder dialog, final DialogAction action) {
                        KnowledgeBase.open(dialog.getContext(), article);
                    }
                });
    }

}
