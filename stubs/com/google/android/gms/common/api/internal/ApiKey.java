/* Stand-in for Google Play services' ApiKey, as ResourceIndex keys its results: equal only to itself. */
package com.google.android.gms.common.api.internal;

public final class ApiKey<O> {
}
