/*
 * Bridges a CallbackDispatcher callback to a handler: running it posts a new CallbackRunnable,
 * built around this callback, to the handler of the api's enclosing holder.
 */
package com.google.android.gms.common.api.internal;

import dispatch.CallbackDispatcher;

final class StyleableAttrsCallback implements CallbackDispatcher.Callback {
    final HandlerHolder.DynamicLinksApi dynamicLinksApi;

    StyleableAttrsCallback(HandlerHolder.DynamicLinksApi dynamicLinksApi) {
        this.dynamicLinksApi = dynamicLinksApi;
    }

    // Hands the work over to the enclosing holder's handler.
    @Override
    public final void run() {
        // The holder is reached through the api's this$0 reference; a new runnable is created on
        // each run.
        this.dynamicLinksApi.this$0.handler.post(new CallbackRunnable(this));
    }
}
