/* Stand-in for Google Play services' holder of a handler, as StyleableAttrsCallback names it: DynamicLinksApi, whose work is posted to its holder's handler. */
package com.google.android.gms.common.api.internal;

import android.os.Handler;

final class HandlerHolder {

    final Handler handler;

    HandlerHolder(Handler handler) {
        this.handler = handler;
    }

    abstract static class DynamicLinksApi {
        final HandlerHolder this$0;

        DynamicLinksApi(HandlerHolder holder) {
            this.this$0 = holder;
        }

        /** The work done on the holder's handler. */
        abstract void onHandler();
    }
}
