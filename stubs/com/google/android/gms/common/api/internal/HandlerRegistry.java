/* Stand-in for Google Play services' registry of call handlers, as ApiCallBridge names it: Entry, one registered handler's key. */
package com.google.android.gms.common.api.internal;

final class HandlerRegistry {

    private HandlerRegistry() { }

    static final class Entry {
        final String key;

        Entry(String key) {
            this.key = key;
        }
    }
}
