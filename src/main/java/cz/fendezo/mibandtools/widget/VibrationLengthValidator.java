/*
 * First step of the VC prompt: a zero entry adds "VC(0, 0, 0)" at once. Any other number opens the
 * second dialog and passes this object and the entry to VibrationCountValidator.
 */
package cz.fendezo.mibandtools.widget;

import android.widget.EditText;

import cz.fendezo.amazfittools.R;

class VibrationLengthValidator implements InputDialogs.InputListener {
    final EditText editText;
    final CustomPatternInput outer;

    VibrationLengthValidator(CustomPatternInput outer, EditText editText) {
        this.outer = outer;
        this.editText = editText;
    }

    @Override
    public boolean onInput(String input) {
        // Integer.valueOf throws NumberFormatException on non-integer text, so the entry must
        // already be numeric.
        if (Integer.valueOf(input) == 0) {
            return outer.addPatternItem(editText, String.format("VC(%s, %s, %s)", 0, 0, 0));
        } else {
            InputDialogs.showInputDialog(outer.target, R.string.custom_pattern_insert_vibration_oled_custom,
                    R.string.custom_pattern_insert_vibration_oled_custom_length_content, 0,
                    String.valueOf(500), 5, new VibrationCountValidator(this, input));
        }

        // Here true only means the dialog was shown. The item comes from a later step.
        return true;
    }
}
