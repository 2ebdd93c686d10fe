package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.SwitchEditTextPreference;

/**
 * The custom vibration pattern's row: its dialog's "Insert" asks for a vibration ("VC(count,
 * length, delay)", see VibrationLengthValidator) or a number ("DHR(..)", see NumberValidator) and
 * puts it into the pattern at the cursor.
 */
public class CustomPatternInput extends SwitchEditTextPreference {

    /** Where the insert dialogs show. */
    final Context target;

    public CustomPatternInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        target = context;
    }

    @Override
    protected void onPrepareDialog(MaterialDialog.Builder builder) {
        builder.neutralText(R.string.custom_pattern_insert)
                .onNeutral((dialog, which) -> new MaterialDialog.Builder(target)
                        .title(R.string.custom_pattern_insert)
                        .items(R.array.custom_pattern_insert_items)
                        .itemsCallback((list, view, position, text) -> insert(dialog.getInputEditText(), position))
                        .show());
    }

    private void insert(EditText editText, int item) {
        if (item == 0) {
            InputDialogs.showInputDialog(target, R.string.custom_pattern_insert_vibration_oled_custom,
                    R.string.custom_pattern_insert_vibration_oled_custom_count_content, InputType.TYPE_CLASS_NUMBER,
                    String.valueOf(1), 2, new VibrationLengthValidator(this, editText));
        } else {
            InputDialogs.showInputDialog(target, R.string.custom_pattern_insert_vibration_oled_number,
                    R.string.custom_pattern_insert_vibration_oled_number_content, InputType.TYPE_CLASS_NUMBER,
                    null, 0, new NumberValidator(this, editText));
        }
    }

    /**
     * Puts the item into the pattern in place of its selection.
     *
     * @return true, so the dialog that asked for the item closes
     */
    boolean addPatternItem(EditText editText, String item) {
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        editText.getText().replace(start, end, item);
        return true;
    }
}
