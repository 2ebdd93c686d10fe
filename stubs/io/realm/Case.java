/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

/** Whether a string condition tells upper and lower case apart. */
public enum Case {
    SENSITIVE, INSENSITIVE
}
