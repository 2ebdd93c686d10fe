/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

/** Called after each commit on the Realm's configuration, with the Realm it was added to. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
