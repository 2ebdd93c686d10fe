/* Stand-in for Google Play services' runnable that StyleableAttrsCallback posts: does its api's work on the handler. */
package com.google.android.gms.common.api.internal;

final class CallbackRunnable implements Runnable {

    private final StyleableAttrsCallback callback;

    CallbackRunnable(StyleableAttrsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dynamicLinksApi.onHandler();
    }
}
