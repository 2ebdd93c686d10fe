/*
 * Stand-in for Realm (io.realm), which no registry here serves for a JVM: a small in-memory
 * replacement with only the members that the app calls.
 */
package io.realm;

public class Realm extends BaseRealm {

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

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }
}
