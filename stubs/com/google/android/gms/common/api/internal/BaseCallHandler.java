/* Stand-in for Google Play services' base of an API call's completion handler, as ApiCallBridge names it: kept with its registry entry, told when the call completed. */
package com.google.android.gms.common.api.internal;

abstract class BaseCallHandler {

    final HandlerRegistry.Entry entry;

    BaseCallHandler(HandlerRegistry.Entry entry) {
        this.entry = entry;
    }

    public abstract void onCallCompleted();
}
