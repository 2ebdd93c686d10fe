/* Stand-in for Google Play services' client that reports its service binding, as ServiceBindingTask names it. */
package com.google.android.gms.common.api.internal;

interface ReportingClient {
    void notifyStatus(int status);
}
