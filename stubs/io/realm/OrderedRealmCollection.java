/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

import java.util.List;

/** Realm objects in an order: query results or a list. */
public interface OrderedRealmCollection<E> extends List<E> {
}
