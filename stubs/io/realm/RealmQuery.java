/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions and sort orders on one model class, evaluated on the stored objects' fields (read by
 * name) when findAll, findFirst or max runs. Each call adds to this query and returns it.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<Comparator<Object>> sorts = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        Field field = field(fieldName);
        conditions.add(object -> read(field, object) instanceof Number fieldValue && compare(fieldValue, value) < 0);
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        Field field = field(fieldName);
        conditions.add(object -> read(field, object) instanceof Number fieldValue && compare(fieldValue, value) > 0);
        return this;
    }

    /** Values from start to end, both included. */
    public RealmQuery<E> between(String fieldName, long start, long end) {
        Field field = field(fieldName);
        conditions.add(object -> read(field, object) instanceof Number fieldValue
                && compare(fieldValue, start) >= 0 && compare(fieldValue, end) <= 0);
        return this;
    }

    public long count() {
        return findAll().size();
    }

    /** Orders the results by the field; a later sort orders first, earlier ones break its ties. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = field(fieldName);
        Comparator<Object> byField = (a, b) -> compareValues(read(field, a), read(field, b));
        sorts.add(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : realm.objectsOf(clazz)) {
            if (conditions.stream().allMatch(condition -> condition.test(object))) {
                found.add(object);
            }
        }
        for (Comparator<Object> order : sorts) {
            found.sort(order);
        }
        return new RealmResults<>(realm, clazz, found);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    /** The largest value of the field among the matching objects: a Long for whole numbers, else a Double; null if none. */
    public Number max(String fieldName) {
        Field field = field(fieldName);
        Number max = null;
        for (E object : findAll()) {
            if (read(field, object) instanceof Number value && (max == null || compare(value, max) > 0)) {
                max = value;
            }
        }
        if (max == null) {
            return null;
        }
        return max instanceof Float || max instanceof Double ? (Number) max.doubleValue() : (Number) max.longValue();
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        Field field = field(fieldName);
        conditions.add(object -> {
            Object fieldValue = read(field, object);
            if (fieldValue instanceof Number number && value instanceof Number other) {
                return compare(number, other) == 0;
            }
            return Objects.equals(fieldValue, value);
        });
        return this;
    }

    private Field field(String fieldName) {
        return field(clazz, fieldName);
    }

    /** The model's declared field of that name, in the class or a superclass below RealmObject. */
    static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in class " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int compare(Number a, Number b) {
        if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
        return Long.compare(a.longValue(), b.longValue());
    }

    /** Nulls first, then numbers by value and other values by their natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number x && b instanceof Number y) {
            return compare(x, y);
        }
        return ((Comparable) a).compareTo(b);
    }
}
