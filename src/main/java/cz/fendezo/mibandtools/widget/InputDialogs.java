package cz.fendezo.mibandtools.widget;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;

/**
 * A dialog that asks for a text: what is typed in goes to the listener, and the dialog closes
 * once the listener takes it (returns true).
 */
public class InputDialogs {

    public interface InputListener {
        boolean onInput(String input);
    }

    /**
     * @param content   the message above the field, 0 for none
     * @param inputType the field's input type, 0 for plain text
     * @param maxLength the longest input, 0 for no limit
     */
    public static MaterialDialog showInputDialog(Context context, int title, int content, int inputType, String prefill,
                                                 int maxLength, InputListener listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .autoDismiss(false)
                .onNegative((dialog, which) -> dialog.dismiss())
                .input(null, prefill, false, (dialog, input) -> {
                    if (listener.onInput(input.toString())) {
                        dialog.dismiss();
                    }
                });
        if (content != 0) {
            builder.content(content);
        }
        if (inputType != 0) {
            builder.inputType(inputType);
        }
        if (maxLength > 0) {
            builder.inputRange(1, maxLength);
        }
        return builder.show();
    }
}
