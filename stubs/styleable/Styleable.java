/* Stand-in for the Play services call that StyleableHolder wraps, as it names it: Attrs, applied to a target. */
package styleable;

public final class Styleable {

    private Styleable() { }

    public interface Attrs {
        void onApply(model.Target target);
    }
}
