/*
 * Stand-in for Google Play services' Scope (com.google.android.gms.common.api), which is not
 * served for a JVM: an OAuth scope a client asks the user to grant.
 */
package com.google.android.gms.common.api;

public final class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
