/*
 * Turns a number typed into a dialog into a DHR item for the pattern field. Short numbers are
 * added at once, while longer ones open a second dialog whose NumberDhrCallback appends a second
 * argument.
 */
package cz.fendezo.mibandtools.widget;

import android.widget.EditText;

import cz.fendezo.amazfittools.R;

class NumberValidator implements InputDialogs.InputListener {
    final EditText editText;
    final CustomPatternInput outer;

    NumberValidator(CustomPatternInput outer, EditText editText) {
        this.outer = outer;
        this.editText = editText;
    }

    @Override
    public boolean onInput(String input) {
        // Text length, not numeric value, picks the branch: "123" gives "DHR(123)", while "1234"
        // followed by "1500" gives "DHR(1234, 1500)".
        if (input.length() <= 3) {
            outer.addPatternItem(editText, "DHR(" + input + ")");
        } else {
            InputDialogs.showInputDialog(outer.target, R.string.custom_pattern_insert_vibration_oled_number,
                    R.string.custom_pattern_insert_vibration_oled_number_delay_content, 0,
                    String.valueOf(1500), 4, new NumberDhrCallback(this, input));
        }

        return true;
    }
}
