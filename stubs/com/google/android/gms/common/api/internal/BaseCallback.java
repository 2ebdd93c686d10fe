/* Stand-in for Google Play services' base of a listener call, as DispatchingCallback names it: kept with its listener, completed once. */
package com.google.android.gms.common.api.internal;

import callbacks.ResultListener;

abstract class BaseCallback {

    final ResultListener listener;

    BaseCallback(ResultListener listener) {
        this.listener = listener;
    }

    public abstract void complete();
}
