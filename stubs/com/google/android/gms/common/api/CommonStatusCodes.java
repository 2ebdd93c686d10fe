/*
 * Stand-in for Google Play services' CommonStatusCodes (com.google.android.gms.common.api), which
 * is not served for a JVM: the status codes the stand-in answers with.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    /** A call was made through a client that has not connected the API it needs. */
    public static final int API_NOT_CONNECTED = 17;
    /** The service failed inside. */
    public static final int INTERNAL_ERROR = 8;
    /** The wait for a result was interrupted. */
    public static final int INTERRUPTED = 14;
    /** No result came in the time given. */
    public static final int TIMEOUT = 15;
    /** The call was canceled. */
    public static final int CANCELED = 16;
}
