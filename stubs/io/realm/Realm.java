/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm extends BaseRealm {

    /** What Realm.executeTransaction runs between begin and commit. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static RealmConfiguration defaultConfiguration;

    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    /** The thread's Looper this instance was opened on, where its listeners are called. */
    private final Looper looper = Looper.myLooper();
    private boolean closed;
    /** The store's objects as they were at beginTransaction, put back by cancelTransaction; null outside a transaction. */
    private Map<String, List<RealmModel>> beforeTransaction;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
        migrateIfNeeded();
    }

    /** Brings the store up to the configuration's version through its migration, as a typed Realm does on opening. */
    private void migrateIfNeeded() {
        synchronized (store) {
            long oldVersion = store.version;
            long newVersion = configuration.schemaVersion;
            if (oldVersion > newVersion) {
                throw new IllegalArgumentException("Provided schema version " + newVersion
                        + " is less than last set version " + oldVersion);
            }
            if (oldVersion == newVersion) {
                return;
            }
            if (configuration.migration == null) {
                throw new IllegalStateException("Migration is required from version " + oldVersion
                        + " to " + newVersion);
            }
            configuration.migration.migrate(new DynamicRealm(configuration), oldVersion, newVersion);
            store.version = newVersion;
        }
    }

    /**
     * Realms are kept under the context's files folder; as Realm does on its first init, the
     * default configuration becomes "default.realm" at version 0.
     */
    public static synchronized void init(Context context) {
        RealmConfiguration.defaultDirectory = context.getFilesDir();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    /** Waits for any other write transaction on the configuration, then starts this one. */
    public void beginTransaction() {
        store.writeLock.lock();
        synchronized (store) {
            beforeTransaction = new HashMap<>();
            for (Map.Entry<String, List<RealmModel>> entry : store.objects.entrySet()) {
                beforeTransaction.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    /**
     * Ends the transaction and then calls the listeners of every open instance on the configuration:
     * at once on this thread, through its Looper on another instance's thread.
     */
    public void commitTransaction() {
        checkInTransaction();
        beforeTransaction = null;
        store.writeLock.unlock();
        for (Realm realm : store.listening) {
            Runnable notify = () -> {
                for (RealmChangeListener<Realm> listener : realm.listeners) {
                    listener.onChange(realm);
                }
            };
            if (realm.looper == null || realm.looper == Looper.myLooper()) {
                notify.run();
            } else {
                new Handler(realm.looper).post(notify);
            }
        }
    }

    /** Puts back the objects as they were at beginTransaction: created ones go, deleted ones return. */
    public void cancelTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.objects.clear();
            store.objects.putAll(beforeTransaction);
        }
        beforeTransaction = null;
        store.writeLock.unlock();
    }

    /** Runs the transaction and commits it; if it throws, the transaction is cancelled and the exception rethrown. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (beforeTransaction != null) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        String className = addToSchema(clazz);
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not create an object of " + clazz.getName(), e);
        }
        synchronized (store) {
            store.objects.computeIfAbsent(className, name -> new ArrayList<>()).add(object);
        }
        return object;
    }

    /** Stores the objects, each in place of the stored one with the same primary key. */
    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        for (RealmModel object : objects) {
            String className = addToSchema(object.getClass());
            Field key = RealmQuery.field(object.getClass(), store.schema.get(className).getPrimaryKey());
            Object value = RealmQuery.read(key, object);
            synchronized (store) {
                List<RealmModel> stored = store.objects.computeIfAbsent(className, name -> new ArrayList<>());
                stored.removeIf(other -> Objects.equals(RealmQuery.read(key, other), value));
                stored.add(object);
            }
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        addToSchema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        listeners.add(listener);
        store.listening.add(this);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    /** A closed instance hears no more commits; the store stays in memory for the next instance. */
    @Override
    public void close() {
        closed = true;
        store.listening.remove(this);
        listeners.clear();
    }

    public boolean isClosed() {
        return closed;
    }

    void checkInTransaction() {
        if (beforeTransaction == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The stored objects of the model class as they stand now. */
    <E> List<E> objectsOf(Class<E> clazz) {
        List<E> list = new ArrayList<>();
        synchronized (store) {
            List<RealmModel> stored = store.objects.get(clazz.getSimpleName());
            if (stored != null) {
                for (RealmModel object : stored) {
                    list.add(clazz.cast(object));
                }
            }
        }
        return list;
    }

    /** Removes these objects from the store. */
    void deleteFromStore(Class<?> clazz, List<?> objects) {
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        doomed.addAll(objects);
        synchronized (store) {
            List<RealmModel> stored = store.objects.get(clazz.getSimpleName());
            if (stored != null) {
                stored.removeIf(doomed::contains);
            }
        }
    }

    /**
     * Adds the model class, named by its simple name, and whichever of its fields are missing to the
     * schema; answers the class name.
     */
    private String addToSchema(Class<?> clazz) {
        String className = clazz.getSimpleName();
        synchronized (store) {
            RealmObjectSchema objectSchema = store.schema.get(className);
            if (objectSchema == null) {
                objectSchema = store.schema.create(className);
            }
            for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || objectSchema.getFieldNames().contains(field.getName())) {
                        continue;
                    }
                    List<FieldAttribute> attributes = new ArrayList<>();
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        attributes.add(FieldAttribute.PRIMARY_KEY);
                    }
                    if (field.isAnnotationPresent(Required.class)) {
                        attributes.add(FieldAttribute.REQUIRED);
                    }
                    objectSchema.addField(field.getName(), field.getType(), attributes.toArray(new FieldAttribute[0]));
                }
            }
        }
        return className;
    }
}
