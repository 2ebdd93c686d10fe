/*
 * Writes a Realm file at schema version 0 with only an old HeartRate class, then reopens it at
 * version 2 through WatchFaceMigration. It checks the field added to HeartRate and the new
 * WatchFace class, with its fields and its required primary key.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;

public class WatchFaceMigrationTest {

    @Test
    public void versionZeroComesOutAtVersionTwoWithTheMigratedSchema() {
        String name = "migration-test.realm";
        // The dynamic instance at version 0 writes the old schema. The try block closes it, so the
        // typed Realm below opens the same file by name.
        try (DynamicRealm old = DynamicRealm.getInstance(
                new RealmConfiguration.Builder().name(name).schemaVersion(0).build())) {
            old.getSchema().create("HeartRate").addField("timestamp", long.class);
        }

        // The file is at version 0 and this configuration asks for 2, so Realm runs the migration
        // before it returns the instance.
        try (Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name(name)
                .schemaVersion(2).migration(new WatchFaceMigration()).build())) {
            assertEquals(2, realm.getVersion());
            RealmSchema schema = realm.getSchema();
            assertTrue(schema.get("HeartRate").getFieldNames().contains("syncedGoogleFit"));
            RealmObjectSchema watchFace = schema.get("WatchFace");
            // Compared as sets, so the order of the fields does not matter.
            assertEquals(new HashSet<>(Arrays.asList("id", "inserted", "type", "author", "name", "tags",
                    "lang", "favor")), watchFace.getFieldNames());
            assertEquals("id", watchFace.getPrimaryKey());
            assertTrue(watchFace.isRequired("id"));
        }
    }
}
