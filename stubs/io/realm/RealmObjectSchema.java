/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One class of a Realm's schema: its fields with their types and attributes. */
public class RealmObjectSchema {
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();
    private final Set<String> required = new HashSet<>();
    private String primaryKey;

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists: " + fieldName);
        }
        fields.put(fieldName, fieldType);
        List<FieldAttribute> list = Arrays.asList(attributes);
        // Primitive fields can't hold null, so they are required as Realm makes them.
        if (fieldType.isPrimitive() || list.contains(FieldAttribute.REQUIRED)) {
            required.add(fieldName);
        }
        if (list.contains(FieldAttribute.PRIMARY_KEY)) {
            if (primaryKey != null) {
                throw new IllegalStateException("Primary key already set: " + primaryKey);
            }
            primaryKey = fieldName;
        }
        return this;
    }

    public Set<String> getFieldNames() {
        return fields.keySet();
    }

    public boolean isRequired(String fieldName) {
        return required.contains(fieldName);
    }

    public String getPrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException("No primary key");
        }
        return primaryKey;
    }
}
