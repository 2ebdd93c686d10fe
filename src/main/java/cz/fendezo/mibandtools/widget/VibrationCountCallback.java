/*
 * Final step of the three-dialog VC prompt: builds the item from the two values held along the
 * chain plus this input, so 2, 3, 200 gives "VC(2, 3, 200)".
 */
package cz.fendezo.mibandtools.widget;

class VibrationCountCallback implements InputDialogs.InputListener {
    final String value;
    final VibrationCountValidator outer;

    VibrationCountCallback(VibrationCountValidator outer, String value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public boolean onInput(String input) {
        // Returns whatever addPatternItem reports.
        return outer.outer.outer.addPatternItem(outer.outer.editText, String.format("VC(%s, %s, %s)", outer.value, this.value, input));
    }
}
