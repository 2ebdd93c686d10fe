/*
 * Second step of the DHR number prompt: joins the number kept from the first dialog with the value
 * entered here into a two-argument DHR item.
 */
package cz.fendezo.mibandtools.widget;

class NumberDhrCallback implements InputDialogs.InputListener {
    final String value;
    final NumberValidator outer;

    NumberDhrCallback(NumberValidator outer, String value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public boolean onInput(String input) {
        outer.outer.addPatternItem(outer.editText, "DHR(" + value + ", " + input + ")");

        // The input is always reported as accepted, whatever it holds.
        return true;
    }
}
