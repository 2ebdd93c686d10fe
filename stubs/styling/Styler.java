/* Stand-in for the Play services call that StyleableHolder implements, as it names it: Applier, applied to a target. */
package styling;

final class Styler {

    private Styler() { }

    interface Applier {
        void onApply(model.Target target);
    }
}
