/*
 * Builds Material Dialogs dialogs whose neutral button opens a knowledge base article through
 * KnowledgeBase.open. One method builds and shows a complete info dialog itself, while the other
 * only adds that neutral button to a builder the caller supplies and returns it for further
 * chaining.
 */
package cz.fendezo.mibandtools.widget;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;

import cz.fendezo.amazfittools.R;

import support.KnowledgeBase;

public class KnowledgeBaseDialogs {

    public static void showInfoDialog(final Context context, final int titleRes, final int contentRes, final int iconRes, final String article, final int... formatArgs) {
        // With no context there is nothing to build on, so the call silently shows nothing.
        if (context == null) return;

        new MaterialDialog.Builder(context)
                .title(titleRes)
                .content(context.getString(contentRes, Arrays.stream(formatArgs).boxed().toArray()))
                .iconRes(iconRes)
                .limitIconToDefaultSize()
                .positiveText(R.string.ok)
                .neutralText(R.string.knowledge_base)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(final MaterialDialog dialog, final DialogAction action) {
                        dialog.dismiss();
                    }
                }).onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(final MaterialDialog dialog, final DialogAction action) {
                        // Uses the dialog's own context, not the captured parameter.
                        KnowledgeBase.open(dialog.getContext(), article);
                    }
                }).show();
    }

    // Adds a neutral button that opens the given knowledge base article.
    public static MaterialDialog.Builder addKnowledgeBaseButton(final MaterialDialog.Builder builder, final String article) {
        // Returns the given builder so the caller can keep chaining before calling show.
        return builder.neutralText(R.string.knowledge_base)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(final MaterialDialog dialog, final DialogAction action) {
                        KnowledgeBase.open(dialog.getContext(), article);
                    }
                });
    }
}
