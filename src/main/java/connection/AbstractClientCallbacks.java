package connection;

import com.google.android.gms.common.api.internal.lll1lllll11l11ll11ll111ll11l11lll1l11llll1l11l1111lll1l11l1l111l1ll1l1l1l1111l1l1111ll11l1ll1l11l1l1l1l11ll1lll1l111ll11lllll11111l1lll1ll11l1l1l1111l11l1llll1l11l1lll1lll1l11l1l111l111llll11ll1l11l111111l1lll1l1ll11ll1ll11ll11llllll11l1;

import status.ConnectionResult;

/**
 * The protected constructor means only subclasses or same-package code can create instances.
 */
public class AbstractClientCallbacks extends lll1lllll11l11ll11ll111ll11l11lll1l11llll1l11l1111lll1l11l1l111l1ll1l1l1l1111l1l1111ll11l1ll1l11l1l1l1l11ll1lll1l111ll11lllll11111l1lll1ll11l1l1l1111l11l1llll1l11l1lll1lll1l11l1l111l111llll11ll1l11l111111l1lll1l1ll11ll1ll11ll11llllll11l1 {
    protected AbstractClientCallbacks() {
        super(null);
    }

    /**
     * Throws unless overridden, so subclasses must supply their own version.
     */
    protected void onConnected() {
        throw new AbstractMethodError();
    }

    /**
     * Same rule as onConnected: a subclass must override this before it is called.
     */
    protected void onConnectionSuspended(ConnectionResult cause, int code) {
        throw new AbstractMethodError();
    }
}
