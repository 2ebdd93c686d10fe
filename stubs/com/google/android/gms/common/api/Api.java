/*
 * Stand-in for Google Play services' Api (com.google.android.gms.common.api), which is not served
 * for a JVM: one API a client can be built with, known by its name.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
