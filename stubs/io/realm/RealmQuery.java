/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Conditions and sort orders on one model class, evaluated on the stored objects' fields (read by
 * name) when findAll, findFirst or max runs. Each call adds to this query and returns it.
 * Conditions in a row must all hold; or() starts another row of the group that may hold instead;
 * beginGroup and endGroup make a group one condition.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private final List<Comparator<Object>> sorts = new ArrayList<>();
    private final List<Field> distinct = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        beginGroup();
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.pop();
        return add(object -> matches(group, object));
    }

    /** Whether all the conditions of one of the group's rows hold. */
    private static boolean matches(List<List<Predicate<Object>>> group, Object object) {
        return group.stream().anyMatch(row -> row.stream().allMatch(condition -> condition.test(object)));
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        Field field = field(fieldName);
        return add(object -> read(field, object) instanceof String text && (casing == Case.SENSITIVE ? text.contains(value)
                : text.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))));
    }

    /** The field holds one of the values (null among them matches null); no values match nothing. */
    public RealmQuery<E> in(String fieldName, String[] values) {
        Field field = field(fieldName);
        List<String> list = Arrays.asList(values);
        return add(object -> list.contains((String) read(field, object)));
    }

    /** Keeps the first of the objects found with each value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        distinct.add(field(fieldName));
        return this;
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
        return add(object -> read(field, object) instanceof Number fieldValue && compare(fieldValue, value) < 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        Field field = field(fieldName);
        return add(object -> read(field, object) instanceof Number fieldValue && compare(fieldValue, value) > 0);
    }

    /** Values from start to end, both included. */
    public RealmQuery<E> between(String fieldName, long start, long end) {
        Field field = field(fieldName);
        return add(object -> read(field, object) instanceof Number fieldValue
                && compare(fieldValue, start) >= 0 && compare(fieldValue, end) <= 0);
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
        if (groups.size() > 1) {
            throw new IllegalStateException("A group was begun and not ended");
        }
        List<E> found = new ArrayList<>();
        for (E object : realm.objectsOf(clazz)) {
            if (matches(groups.peek(), object)) {
                found.add(object);
            }
        }
        for (Comparator<Object> order : sorts) {
            found.sort(order);
        }
        for (Field field : distinct) {
            Set<Object> seen = new HashSet<>();
            found.removeIf(object -> !seen.add(read(field, object)));
        }
        return new RealmResults<>(realm, clazz, found, this);
    }

    /** Results that are empty until the query has run on the calling thread's looper; their listeners then hear of it. */
    public RealmResults<E> findAllAsync() {
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Async queries need a Looper thread");
        }
        RealmResults<E> results = new RealmResults<>(realm, clazz, new ArrayList<>(), this);
        new Handler(Looper.myLooper()).post(results::load);
        return results;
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
        return add(object -> {
            Object fieldValue = read(field, object);
            if (fieldValue instanceof Number number && value instanceof Number other) {
                return compare(number, other) == 0;
            }
            return Objects.equals(fieldValue, value);
        });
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
