/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

/**
 * What Realm and DynamicRealm share: the store of one configuration, kept in memory for the life of
 * the process, at the schema version it was last opened or migrated to.
 */
abstract class BaseRealm implements java.io.Closeable {

    static final class Store {
        long version;
        final RealmSchema schema = new RealmSchema();
        /** The stored objects by Realm class name; read and changed while holding the store's monitor. */
        final Map<String, List<RealmModel>> objects = new HashMap<>();
        /** Held from beginTransaction to commit or cancel, so one write transaction runs at a time. */
        final ReentrantLock writeLock = new ReentrantLock();
        /** The open Realm instances with change listeners. */
        final Set<Realm> listening = new CopyOnWriteArraySet<>();
    }

    private static final Map<String, Store> STORES = new HashMap<>();

    final RealmConfiguration configuration;
    final Store store;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Store existing = STORES.get(configuration.path);
            // The store lives as long as its file in the app's files folder: when the app's data
            // is cleared, so is the store.
            java.io.File file = new java.io.File(configuration.path);
            if (file.isAbsolute() && !file.exists()) {
                existing = null;
                try {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (existing == null) {
                existing = new Store();
                existing.version = configuration.schemaVersion;
                STORES.put(configuration.path, existing);
            }
            this.store = existing;
        }
    }

    public long getVersion() {
        return store.version;
    }

    public RealmSchema getSchema() {
        return store.schema;
    }

    /** Nothing to release: the store stays in memory for the next instance. */
    @Override
    public void close() {
    }
}
