/* Stand-in for Google Play services' completion source of an API call, as ApiCallBridge names it: Callback, what completes it. */
package com.google.android.gms.common.api.internal;

final class CompletionSource {

    private CompletionSource() { }

    interface Callback {
    }
}
