/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

/** An object of a Realm whose fields are read by their names. */
public class DynamicRealmObject {
    private final RealmModel object;

    public DynamicRealmObject(RealmModel object) {
        this.object = object;
    }

    public String getString(String fieldName) {
        return (String) RealmQuery.read(RealmQuery.field(object.getClass(), fieldName), object);
    }
}
