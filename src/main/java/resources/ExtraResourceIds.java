package resources;

import cz.fendezo.amazfittools.R;

/**
 * 额外的资源 id 常量
 */
public final class ExtraResourceIds {

    /**
     * This is an R.color resource, not an R.id, so it must not stand in for
     * ResourceIds.STYLEABLE_ATTRS_01.
     * Same name as constants in other classes, but a different value.
     */
    public static final int STYLEABLE_ATTRS_01 = R.color.styleable_attrs_01;
}
