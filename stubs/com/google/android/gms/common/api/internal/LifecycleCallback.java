/*
 * Stand-in for Google Play services' LifecycleCallback (com.google.android.gms.common.api.internal),
 * which is not served for a JVM: a callback kept by an activity's lifecycle host.
 */
package com.google.android.gms.common.api.internal;

import lifecycle.LifecycleHost;

public class LifecycleCallback {

    /** The host this callback is kept by; null when it has none. */
    protected final LifecycleHost host;

    protected LifecycleCallback(LifecycleHost host) {
        this.host = host;
    }
}
