/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

/** Base class of the app's models: plain fields read and written by the store by their names. */
public abstract class RealmObject implements RealmModel {
}
