package apiclient;

import apicore.ApiInstance;

/**
 * Immutable holder: each field is set once in the constructor and never reassigned, though the
 * referenced objects themselves may still change.
 */
public final class AttrsHolder {
    public final com.google.android.gms.common.api.internal.l1l11l11lll1ll11l1ll111l1l1l1111l111l11ll11111111ll11l1l1l11111ll1l1l1lll1l111ll1ll111ll1llll1l11l1l11l1l11lll11l1llll11l11l111l111lll1ll1111lll111l1llll111111l1l1l11l1lllll111l1lllll111ll111l1llll11ll1lll1llll11ll11l11111l11lll11l1l11ll STYLEABLE_ATTRS_01;
    public final int STYLEABLE_ATTRS_02;
    public final ApiInstance<?> STYLEABLE_ATTRS_03;

    /**
     * Stores the three arguments exactly as given, with no null or range checks.
     */
    public AttrsHolder(final com.google.android.gms.common.api.internal.l1l11l11lll1ll11l1ll111l1l1l1111l111l11ll11111111ll11l1l1l11111ll1l1l1lll1l111ll1ll111ll1llll1l11l1l11l1l11lll11l1llll11l11l111l111lll1ll1111lll111l1llll111111l1l1l11l1lllll111l1lllll111ll111l1llll11ll1lll1llll11ll11l11111l11lll11l1l11ll stylabelAttrs01, final int stylabelAttrs02, final ApiInstance<?> stylabelAttrs03) {
        this.STYLEABLE_ATTRS_01 = stylabelAttrs01;
        this.STYLEABLE_ATTRS_02 = stylabelAttrs02;
        this.STYLEABLE_ATTRS_03 = stylabelAttrs03;
    }
}
