package com.google.android.gms.common.api.internal;

import callbacks.ResultListener;
import keys.ClientKey;

final class DispatchingCallback extends BaseCallback {
    private final ResultDispatcher dispatcher;
    private final ClientKey clientKey;

    /**
     * super() comes first, as Java requires; the superclass constructor must not call complete(),
     * which needs the fields set after it.
     */
    DispatchingCallback(ResultDispatcher resultDispatcher, ResultListener resultListener, ClientKey clientKey) {
        super(resultListener);
        dispatcher = resultDispatcher;
        this.clientKey = clientKey;
    }

    @Override
    public final void complete() {
        // Hand the client key to the dispatcher's registry.
        dispatcher.registry.dispatch(clientKey);
    }
}
