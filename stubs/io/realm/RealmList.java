/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

import java.util.ArrayList;

/** A list of Realm objects; one made with new is held in memory only, as Realm's unmanaged lists are. */
public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
}
