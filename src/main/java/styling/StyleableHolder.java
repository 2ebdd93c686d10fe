/*
 * Adapts a Styleable.Attrs to the Styler.Applier interface by holding one instance and forwarding
 * each applied target to it.
 */
package styling;

import styleable.Styleable;

final class StyleableHolder
        implements Styler.Applier
{

    private final Styleable.Attrs STYLEABLE_ATTRS_01;

    /**
     * A null attrs is accepted here and only throws NullPointerException once onApply runs.
     */
    StyleableHolder(final Styleable.Attrs attrs)
    {
        STYLEABLE_ATTRS_01 = attrs;
    }

    @Override
    public final void onApply(final model.Target target)
    {
        //  Delegates to the wrapped attributes.
        STYLEABLE_ATTRS_01.onApply(target);
    }

}
