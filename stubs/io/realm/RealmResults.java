/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The objects a query found, in its order, taken when findAll ran; they are the stored objects
 * themselves. Results with change listeners run their query again after each commit on their
 * Realm, then call the listeners.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> objects;
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();

    RealmResults(Realm realm, Class<E> clazz, List<E> objects, RealmQuery<E> query) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = objects;
        this.query = query;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listeners.isEmpty()) {
            realm.addChangeListener(changed -> load());
        }
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    /** Runs the query again and tells the listeners; nothing once the Realm is closed. */
    void load() {
        if (realm.isClosed() || listeners.isEmpty()) {
            return;
        }
        objects.clear();
        objects.addAll(query.findAll());
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E first() {
        if (objects.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return objects.get(0);
    }

    /** The sum of the field over these objects: a Long for whole numbers, else a Double. */
    public Number sum(String fieldName) {
        double sum = 0;
        boolean whole = true;
        for (Number value : values(fieldName)) {
            sum += value.doubleValue();
            whole &= !(value instanceof Float || value instanceof Double);
        }
        return whole ? (Number) (long) sum : (Number) sum;
    }

    /** The largest value of the field over these objects; null if there are none. */
    public Number max(String fieldName) {
        Number max = null;
        for (Number value : values(fieldName)) {
            if (max == null || value.doubleValue() > max.doubleValue()) {
                max = value;
            }
        }
        return max;
    }

    /** The mean of the field over these objects; 0 if there are none. */
    public double average(String fieldName) {
        List<Number> values = values(fieldName);
        return values.isEmpty() ? 0 : sum(fieldName).doubleValue() / values.size();
    }

    private List<Number> values(String fieldName) {
        List<Number> values = new ArrayList<>();
        for (E object : objects) {
            Object value = RealmQuery.read(RealmQuery.field(clazz, fieldName), object);
            if (value instanceof Number) {
                values.add((Number) value);
            }
        }
        return values;
    }

    /** Removes these objects from the Realm, inside a transaction; afterwards the results are empty. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        if (objects.isEmpty()) {
            return false;
        }
        realm.deleteFromStore(clazz, objects);
        objects.clear();
        return true;
    }
}
