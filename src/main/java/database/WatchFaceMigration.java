/*
 * Upgrades the stored Realm schema in order: version 0 gains a boolean sync flag on heart-rate
 * records, then version 1 gains a watch-face table keyed by a required string id.
 */
package database;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class WatchFaceMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        if(oldVersion == 0){
            schema.get("HeartRate")
                    .addField("syncedGoogleFit", boolean.class);
            // Bumping oldVersion lets a version-0 database fall through into the next step, so one
            // run applies both changes.
            oldVersion++;
        }
        if(oldVersion ==1){
            // The id primary key is also marked required, so it cannot be null.
            schema.createWithPrimaryKeyField("WatchFace", "id", String.class, FieldAttribute.PRIMARY_KEY,FieldAttribute.REQUIRED)
                    .addField("inserted", long.class)
                    .addField("type", int.class)
                    .addField("author", String.class)
                    .addField("name", String.class)
                    .addField("tags", String.class)
                    .addField("lang", String.class)
                    .addField("favor", int.class);
        }
    }
}
