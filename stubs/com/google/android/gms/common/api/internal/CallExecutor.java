/* Stand-in for Google Play services' runner of API calls, as ApiCallBridge names it: told a call completed, with the callback to complete. */
package com.google.android.gms.common.api.internal;

interface CallExecutor {
    void notifyCompleted(CompletionSource.Callback callback);
}
