/*
 * Middle step of the VC prompt: it holds the first entered value and receives the second.
 */
package cz.fendezo.mibandtools.widget;

import cz.fendezo.amazfittools.R;

class VibrationCountValidator implements InputDialogs.InputListener {
    final String value;
    final VibrationLengthValidator outer;

    VibrationCountValidator(VibrationLengthValidator outer, String value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public boolean onInput(String input) {
        // The branch tests the first value, not this input, and Integer.valueOf throws
        // NumberFormatException on non-integer text. With 1 as the first value, an input of 500
        // yields "VC(1, 500, 0)" and no third dialog.
        if (Integer.valueOf(value) <= 1) {
            return outer.outer.addPatternItem(outer.editText, String.format("VC(%s, %s, %s)", value, input, 0));
        } else {
            InputDialogs.showInputDialog(outer.outer.target, R.string.custom_pattern_insert_vibration_oled_custom,
                    R.string.custom_pattern_insert_vibration_oled_custom_delay_content, 0,
                    String.valueOf(200), 5, new VibrationCountCallback(this, input));
        }

        // Opening the next dialog counts as accepted. VibrationCountCallback adds the item later.
        return true;
    }
}
