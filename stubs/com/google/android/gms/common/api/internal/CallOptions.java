/* Stand-in for Google Play services' options of an API call, as ApiCallBridge takes them: none are read. */
package com.google.android.gms.common.api.internal;

final class CallOptions {
}
