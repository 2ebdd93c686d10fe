/*
 * A preference that edits text either through the platform's stock EditTextPreference dialog or,
 * once showEditDialog or setupTextDialog has run, through a MaterialDialog held in editDialog.
 * setTextSource configures the stock dialog: it seeds the text and summary from a supplier, limits
 * length and input type, and routes changes through a change listener that trims values and
 * reports them to a callback. The two builder methods instead create a dialog that closes only
 * from its own callbacks, and whose input callback updates the text, the summary and the caller's
 * callback. After that, onClick shows that dialog instead of the stock one, and getEditText
 * returns its input field.
 */
package cz.fendezo.mibandtools.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;

import callback.TextSetter;

public class EditTextPreference extends android.preference.EditTextPreference {

    @TargetApi(21)
    public EditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPreference(Context context) {
        super(context);
    }

    /**
     * Makes the keyboard's Done key act like OK on the stock dialog: super.onClick with
     * BUTTON_POSITIVE runs the platform's positive-button handling, then dismiss closes the
     * dialog. It returns false when no dialog exists or another action fires, so the default key
     * handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        DialogInterface dialog = getDialog();
        if ((dialog != null) && (actionId == EditorInfo.IME_ACTION_DONE)) {
            super.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Null until showEditDialog or setupTextDialog builds a dialog. When set, onClick, getEditText
     * and setSelectAllOnFocus2 use it in place of the stock dialog.
     */
    private MaterialDialog editDialog;

    /**
     * With the stock dialog, the flag goes straight to its EditText. With a custom dialog,
     * select-all is done by an on-show listener instead, and passing false removes that listener.
     */
    public void setSelectAllOnFocus2(boolean selectAllOnFocus) {
        if (editDialog == null) {
            getEditText().setSelectAllOnFocus(selectAllOnFocus);
        } else {
            editDialog.setOnShowListener(selectAllOnFocus ? dialog -> ((MaterialDialog) dialog).getInputEditText().selectAll() : null);
        }
    }

    /**
     * Does nothing unless both the supplier and the callback are non-null. textSupplier.get() is
     * called three times, so it should return the same value each time.
     */
    public void setTextSource(TextSupplier textSupplier, TextCallback textCallback, int emptyValueSummary, int inputType, int maxLength, boolean selectAlloFocus) {
        if ((textSupplier != null) && (textCallback != null)) {
            setSummary(textSupplier.get());
            setText(textSupplier.get());

            // An inputType of 0 keeps the field's current input type and leaves the Done-key
            // listener unset.
            if (inputType != 0) {
                getEditText().setInputType(inputType);
                getEditText().setOnEditorActionListener(this::onEditorAction);
            }

            // The LengthFilter stops typing past maxLength characters. It replaces any filters
            // already on the field.
            getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            getEditText().setSelectAllOnFocus(selectAlloFocus);

            setOnPreferenceChangeListener(new android.preference.Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(android.preference.Preference preference, Object object) {
                    // Null, empty or whitespace-only values: if emptyValueSummary is set, the
                    // summary shows that resource and the callback gets null; if it is 0, the
                    // summary and callback are left alone. Either way the method returns true, so
                    // the value is still accepted.
                    if ((object == null || object.toString().trim().equals(""))){
                        if (emptyValueSummary != 0){
                            preference.setSummary(emptyValueSummary);
                            textCallback.onValueSet(null);
                        } else {
                            return true;
                        }
                    } else {
                        // Non-blank values are trimmed for both the summary and the callback, e.g.
                        // "  abc " becomes "abc".
                        preference.setSummary(String.valueOf(object).trim());
                        textCallback.onValueSet(String.valueOf(object).trim());
                    }

                    return true;
                }
            });

            // Runs the listener once on the supplied value, so the summary and callback reflect
            // the initial state at once. For example, a blank initial value shows
            // emptyValueSummary and calls onValueSet(null).
            getOnPreferenceChangeListener().onPreferenceChange(this, textSupplier.get());
        }
    }

    /**
     * Lets setTextSource and setSelectAllOnFocus2 reach the custom dialog's field once one has
     * been built.
     */
    @Override
    public EditText getEditText() {
        if (editDialog != null)
            return editDialog.getInputEditText();
        else
            return super.getEditText();
    }

    /**
     * Builds the custom dialog but does not show it; onClick shows it. content and helpInfo are
     * string resource ids, where 0 means none. minLength and maxLength become the dialog's allowed
     * input range.
     */
    public void showEditDialog(TextSupplier textSupplier, TextCallback textCallback, int emptyValueSummary, int content, int helpInfo, int inputType, int minLength, int maxLength) {
        if ((textSupplier != null) && (textCallback != null)) {
            setText(textSupplier.get());
            // Newlines become " | " so the summary stays on one line, e.g. "a\r\nb" shows as "a |
            // b", while setText keeps the raw text.
            setSummary(TextUtils.isEmpty(textSupplier.get()) ? (emptyValueSummary == 0 ? null : getContext().getText(emptyValueSummary)) : textSupplier.get().replaceAll("\r?\n", " | "));

            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext())
                    .title(getTitle())
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .inputType(inputType)
                    .inputRange(minLength, maxLength);

            if (content != 0) {
                dialogBuilder.content(content);
            }

            if (helpInfo != 0) {
                dialogBuilder.neutralText(R.string.more_info);
            }

            // With autoDismiss(false), each button callback must close the dialog itself by
            // calling dismiss. Making the dialog non-cancelable stops the back key and outside
            // taps from closing it.
            editDialog = dialogBuilder.autoDismiss(false)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Cancel reports disableDependents as false to dependent
                                // preferences before closing.
                                notifyDependencyChange(false);
                                dialog.dismiss();
                            }
                        }).onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // "More info" shows the help text in a separate dialog
                                new MaterialDialog.Builder(getContext())
                                        .title(getTitle())
                                        .content(helpInfo)
                                        .iconRes(R.drawable.ic_info_outline_black_48dp)
                                        .cancelable(true)
                                        .positiveText(R.string.ok)
                                        .show();
                            }
                        })
                        .input("", textSupplier.get(), true, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence charSequence) {
                                // The third input argument is true, so blank entries can reach
                                // this callback. When emptyValueSummary is 0, blank input changes
                                // nothing, but the dialog still closes.
                                if (charSequence == null || charSequence.toString().trim().equals("")) {
                                    if (emptyValueSummary != 0) {
                                        setSummary(emptyValueSummary);
                                        textCallback.onValueSet(null);
                                        setText(null);
                                    }
                                } else {
                                    // Only the summary joins lines with " | ". The stored text and
                                    // the callback value keep the raw newlines and are not
                                    // trimmed, unlike setTextSource.
                                    setSummary(String.valueOf(charSequence).replaceAll("\r?\n", " | "));
                                    setText(String.valueOf(charSequence));
                                    textCallback.onValueSet(String.valueOf(charSequence));
                                }

                                dialog.dismiss();
                            }
                        }).build();
        }
    }

    /**
     * Focuses the field and, if the caret sits at position 0 with no selection, moves it to the
     * end, e.g. after the "c" of "abc". Any exception is swallowed, so opening the dialog cannot
     * fail at this step.
     */
    @Override
    protected void onAddEditTextToDialogView(View view, EditText editText) {
        super.onAddEditTextToDialogView(view, editText);

        try {
            editText.requestFocus();
            if ((editText.getText() != null) && (editText.getSelectionStart() == 0) && (editText.getSelectionEnd() == 0)) {
                editText.setSelection(editText.getText().length());
            }
        } catch (Throwable ignore) {}
    }

    /**
     * Builds a custom dialog without touching the summary. The minimum length is fixed at 1, the
     * third input argument false disallows empty input, and the field is prefilled from the
     * current getText(). textSetter and textValidator may each be null.
     */
    public void setupTextDialog(TextSetter textSetter, int content, int helpInfo, int inputType, int maxLength, TextValidator textValidator) {

        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext())
                .title(getTitle())
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .inputType(inputType)
                .inputRange(1, maxLength);

        if (content != 0) {
            dialogBuilder.content(content);
        }

        if (helpInfo != 0) {
            dialogBuilder.neutralText(R.string.more_info);
        }

        editDialog = dialogBuilder.autoDismiss(false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        notifyDependencyChange(false);
                        dialog.dismiss();
                    }
                }).onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        new MaterialDialog.Builder(getContext())
                                .title(getTitle())
                                .content(helpInfo)
                                .iconRes(R.drawable.ic_info_outline_black_48dp)
                                .cancelable(true)
                                .positiveText(R.string.ok)
                                .show();
                    }
                })
                .input("", getText(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog builder, CharSequence charSequence) {
                        // A null input is passed on as null rather than the string "null".
                        String value = (charSequence == null) ? null : charSequence.toString();

                        // If the validator returns false, the dialog stays open and the text is
                        // unchanged, so the user can correct it. Without a validator, every input
                        // is accepted.
                        if (textValidator != null) {
                            if (textValidator.validate(EditTextPreference.this, value)) {
                                setText(value);

                                if (textSetter != null) {
                                    textSetter.onTextSet(EditTextPreference.this, value);
                                }

                                builder.dismiss();
                            }
                        } else {
                            setText(value);

                            if (textSetter != null) {
                                textSetter.onTextSet(EditTextPreference.this, value);
                            }

                            builder.dismiss();
                        }
                    }
                }).build();


    }

    @Override
    protected void onClick() {
        // Once a custom dialog has been built it replaces the stock dialog for good; editDialog is
        // never reset to null.
        if (editDialog != null) {
            // The field is refilled from the stored text on each open, which discards anything
            // typed before a previous cancel.
            if (editDialog.getInputEditText() != null) {
                editDialog.getInputEditText().setText(getText());
            }

            editDialog.show();
        } else {
            super.onClick();
        }
    }

    /**
     * The text as a number (the number rows' dialogs take digits only).
     */
    public int getIntValue() {
        // Throws NumberFormatException when the text is null, empty or not an integer, e.g. "12a".
        // An input of "-5" gives -5.
        return Integer.parseInt(getText());
    }

    /**
     * Receives the new value after an edit. null means blank input while an empty-value summary is
     * configured.
     */
    public interface TextCallback {
        void onValueSet(String text);
    }

    /**
     * Supplies the current text. It may be called several times within one setup call.
     */
    public interface TextSupplier {
        String get();
    }

    /**
     * Return true to accept the value, store it, and close the dialog. Return false to keep the
     * dialog open.
     */
    public interface TextValidator {
        boolean validate(EditTextPreference preference, String value);
    }
}
