package com.google.android.gms.common.api.internal;

import callbacks.ResultListener;
import keys.ClientKey;

final class DispatchingCallback extends BaseCallback {
    private final ResultDispatcher dispatcher;
    private final ClientKey clientKey;

    /**
     * Fields are assigned before super() so complete() sees them set even if the superclass
     * constructor calls it.
     */
    DispatchingCallback(ResultDispatcher resultDispatcher, ResultListener resultListener, ClientKey clientKey) {
        dispatcher = resultDispatcher;
        this.clientKey = clientKey;
        super(resultListener);
    }

    @Override
    public final void complete() {
        // Hand the client key to the dispatcher's registry.
        dispatcher.registry.dispatch(clientKey);
    }
}
