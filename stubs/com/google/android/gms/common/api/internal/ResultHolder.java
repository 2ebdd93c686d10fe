/* Stand-in for Google Play services' tracker of an API manager's pending results, as TaskApiCall names it: the pending results it was given and whether each is to fail with an exception. */
package com.google.android.gms.common.api.internal;

import java.util.Map;
import java.util.WeakHashMap;

public final class ResultHolder {

    private final Map<BasePendingResult<?>, Boolean> results = new WeakHashMap<>();

    public void setResult(BasePendingResult<?> result, boolean failedResultException) {
        synchronized (results) {
            results.put(result, failedResultException);
        }
    }
}
