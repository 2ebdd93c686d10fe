package cz.fendezo.mibandtools.widget;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;

/**
 * The update notice: its OK button is held for the given seconds so the text is read, and runs
 * the positive callback; a negative callback adds a cancel button.
 */
public class UpdateDialog {

    public static MaterialDialog show(Context context, int holdSeconds, String title, String content, int iconRes,
            boolean cancelable, MaterialDialog.SingleButtonCallback onPositive,
            MaterialDialog.SingleButtonCallback onNegative) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .iconRes(iconRes)
                .cancelable(cancelable)
                .positiveText(R.string.ok);
        if (onPositive != null) {
            builder.onPositive(onPositive);
        }
        if (onNegative != null) {
            builder.negativeText(R.string.cancel).onNegative(onNegative);
        }
        return ConfirmDialog.showDialog(context, builder, holdSeconds);
    }
}
