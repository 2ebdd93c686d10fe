/*
 * Holds seven int values under names that also appear in ResAttrs. They are assigned in the static
 * initializer, so callers read them at run time rather than inlining them.
 */
package resources;

// Android resource identifiers.
public final class ResIds {
    public static final int wakeLock;
    public static final int STYLEABLE_ATTRS_02;
    public static final int STYLEABLE_ATTRS_04;
    public static final int STYLEABLE_ATTRS_01;
    public static final int STYLEABLE_ATTRS_03;
    public static final int context;
    public static final int handler;

    static {
        // ResAttrs.wakeLock holds a different number, 2131165226.
        wakeLock = 2131099670;
        STYLEABLE_ATTRS_02 = 2131099666;
        STYLEABLE_ATTRS_04 = 2131099668;
        STYLEABLE_ATTRS_01 = 2131099655;
        STYLEABLE_ATTRS_03 = 2131099667;
        context = 2131099669;
        handler = 2131099671;
    }
}
