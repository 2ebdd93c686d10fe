/*
 * Stand-in for Google Play services' Status (com.google.android.gms.common.api), which is not
 * served for a JVM: the outcome of a call, as a status code.
 */
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /** Codes up to 0 mean success, as in CommonStatusCodes. */
    public boolean isSuccess() {
        return statusCode <= CommonStatusCodes.SUCCESS;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
