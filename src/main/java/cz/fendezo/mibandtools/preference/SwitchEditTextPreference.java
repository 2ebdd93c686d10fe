package cz.fendezo.mibandtools.preference;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;

/**
 * A switch with a value: a click on the row opens a dialog with the value and the switch; OK
 * takes both, telling the change listener of each (the switch as a Boolean, the value as text).
 * The value is the row's summary.
 */
public class SwitchEditTextPreference extends SwitchPreference {

    private String text;
    private final int inputType;
    private EditTextPreference.TextCallback textCallback;

    public SwitchEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", InputType.TYPE_CLASS_TEXT);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        setSummary(text);
    }

    /**
     * Told of each value that the dialog takes.
     */
    public void setTextCallback(EditTextPreference.TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    @Override
    protected void onClick() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .title(getTitle())
                .inputType(inputType)
                .input(null, text, false, (dialog, input) -> {
                })
                .checkBoxPrompt(getContext().getString(R.string.switch_on), isChecked(), null)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .autoDismiss(false)
                .onNegative((dialog, which) -> dialog.dismiss())
                .onPositive((dialog, which) -> {
                    boolean checked = dialog.isPromptCheckBoxChecked();
                    if (checked != isChecked() && callChangeListener(checked)) {
                        setChecked(checked);
                    }
                    String value = dialog.getInputEditText().getText().toString();
                    if (!value.equals(text) && callChangeListener(value)) {
                        setText(value);
                        if (textCallback != null) {
                            textCallback.onValueSet(value);
                        }
                    }
                    dialog.dismiss();
                });
        onPrepareDialog(builder);
        builder.show();
    }

    /**
     * Lets a row add to its dialog.
     */
    protected void onPrepareDialog(MaterialDialog.Builder builder) {
    }
}
