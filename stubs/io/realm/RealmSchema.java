/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** The classes of one Realm by name; get answers null for a class it does not hold. */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema();
        classes.put(className, objectSchema);
        return objectSchema;
    }

    public RealmObjectSchema createWithPrimaryKeyField(String className, String primaryKeyFieldName,
                                                       Class<?> fieldType, FieldAttribute... attributes) {
        FieldAttribute[] withKey = java.util.Arrays.copyOf(attributes, attributes.length + 1);
        withKey[attributes.length] = FieldAttribute.PRIMARY_KEY;
        return create(className).addField(primaryKeyFieldName, fieldType, withKey);
    }
}
