/* Stand-in for Google Play services' handle on a client's manager, as WeakRefCallback names it: cancels what it manages. */
package com.google.android.gms.common.api.internal;

interface ManagerHandle {
    void cancel();
}
