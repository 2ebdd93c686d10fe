/* Stand-in for Google Play services' dispatcher of listener calls, as DispatchingCallback names it: its registry, which dispatches by client key. */
package com.google.android.gms.common.api.internal;

import keys.ClientKey;

final class ResultDispatcher {

    final Registry registry;

    ResultDispatcher(Registry registry) {
        this.registry = registry;
    }

    interface Registry {
        void dispatch(ClientKey key);
    }
}
