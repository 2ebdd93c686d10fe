package com.google.android.gms.common.api.internal;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import handler.ApiHandler;

/**
 * Each message is handled on the thread of the looper passed in; ids 1 and 2 call into the client.
 */
final class GoogleApiClientImpl
        extends ApiHandler {
    private final llll1l1lllll1l1llllll111l1l1l1l111lll11l1lllllllll1l1l11l1111111l1l11l1lll1l11l1l1ll11111l11ll11lll1ll111111ll1l1l111ll1ll11ll111111ll111ll11l11l111111l111lll1l11lll11l11l1llll1lll1lll11111l1l1l1l1l1lllll1llll1l111111l11l11ll1lll1l11l111 client;

    GoogleApiClientImpl(
            llll1l1lllll1l1llllll111l1l1l1l111lll11l1lllllllll1l1l11l1111111l1l11l1lll1l11l1l1ll11111l11ll11lll1ll111111ll1l1l111ll1ll11ll111111ll111ll11l11l111111l111lll1l11lll11l11l1llll1lll1lll11111l1l1l1l1l1lllll1llll1l111111l11l11ll1lll1l11l111 client,
            Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                client.ll11l11lll11ll1l11ll11111llllllllllll11lllll1l1l11lllll11l1ll111ll1ll111l1l1111l1lll1ll11111l1l1lll111lll1l11ll11lll11l11111l1l();
                break;
            case 2:
                client.ll1ll1l11l1l1111l1lll1ll1111lllll1l1ll111111ll1lll11llll11l11ll1l1ll11l1111ll11111ll111l11lllll1111ll11ll1llll11ll1l1l1l11l1ll1();
                break;
            // Unknown ids are only logged as warnings, never thrown, so a stray message cannot
            // stop the looper.
            default:
                int what = message.what;
                // Capacity 31 fits the 20-character prefix plus the longest int text,
                // "-2147483648" at 11 characters, so the builder never grows.
                StringBuilder builder = new StringBuilder(31);
                builder.append("Unknown message id: ");
                builder.append(what);
                Log.w("GoogleApiClientImpl", builder.toString());
        }

    }
}
