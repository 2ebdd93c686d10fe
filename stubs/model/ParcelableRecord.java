/* Stand-in for the Play services object ParcelableCreator builds: an id, a payload and extras. */
package model;

import content.Payload;
import extras.Extra;

final class ParcelableRecord {

    private final int id;
    private final Payload payload;
    private final Extra extra;

    ParcelableRecord(int id, Payload payload, Extra extra) {
        this.id = id;
        this.payload = payload;
        this.extra = extra;
    }
}
