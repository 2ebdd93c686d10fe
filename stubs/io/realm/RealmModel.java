/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

/** Marks a class whose objects a Realm stores. */
public interface RealmModel {
}
