/*
 * Stand-in for Google Play services' API call (the one GoogleApiManager runs on an API's client), as
 * TaskApiCall and AttrsHolder name it: runs on the client, or fails with a status or an exception.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallDelegate {

    /** The kind of call (how it is queued), as given. */
    public final int type;

    public ApiCallDelegate(int type) {
        this.type = type;
    }

    public abstract void setFailedResult(Status status);

    public abstract void setFailedResultFromException(RuntimeException exception);

    public abstract void setResultFromCallback(ResultHolder holder, boolean failedResultException);

    public abstract void doExecute(ConnectionManager.Client<?> client) throws DeadObjectException;
}
