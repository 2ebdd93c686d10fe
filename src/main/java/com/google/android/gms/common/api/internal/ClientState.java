/*
 * Pairs a pending Boolean result promise with the listener identity key it belongs to, exposing
 * both through getters; nothing in this class assigns or alters either field.
 */
package com.google.android.gms.common.api.internal;

import tasks.ResultPromise;

final class ClientState {
    private ResultPromise<Boolean> resultCache;
    private ll1l1lll11l1l1l111l111llllllllllll1ll1l111111llll111l1lll1l111l11111l1ll1l1lll11llllllllllll11l1l11l11llllllllllll1l1ll1l1l111l111ll11l1111ll11l11l1l11lllll1lll1l1lllllll11111ll11ll11l1111111l1111l111l11ll11lll1111llll1l1l1l11lll111ll111lll11llllll1lll1l1.IdentityKey<?> listener;

    /**
     * Returns the field reference directly, so callers get null until something assigns the key.
     */
    public final ll1l1lll11l1l1l111l111llllllllllll1ll1l111111llll111l1lll1l111l11111l1ll1l1lll11llllllllllll11l1l11l11llllllllllll1l1ll1l1l111l111ll11l1111ll11l11l1l11lllll1lll1l1lllllll11111ll11ll11l1111111l1111l111l11ll11lll1111llll1l1l1l11lll111ll111lll11llllll1lll1l1.IdentityKey<?> getListener() {
        return this.listener;
    }

    public final ResultPromise<Boolean> getResultCache() {
        return this.resultCache;
    }
}
