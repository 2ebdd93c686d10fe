/*
 * Acts as the result callback for one pending result, taking that entry out of the tracking set's
 * results.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

import callbacks.ApiCallbacks;

// Drops the given result from the tracked set once it completes.
final class PendingResultRemover implements ApiCallbacks.ResultCallback {
    private final PendingResultSet pendingResults;
    private final BasePendingResult result;

    PendingResultRemover(PendingResultSet pendingResults, BasePendingResult result) {
        this.pendingResults = pendingResults;
        this.result = result;
    }

    @Override
    public final void onResult(final Status status) {
        // The status is not inspected, so removal happens whatever the outcome.
        pendingResults.results.remove(result);
    }
}
