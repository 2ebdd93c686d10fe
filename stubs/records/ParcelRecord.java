/* Stand-in for the Play services object RecordCreator builds: a name, a count and a timestamp. */
package records;

final class ParcelRecord {

    private final String name;
    private final int count;
    private final long timestamp;

    ParcelRecord(String name, int count, long timestamp) {
        this.name = name;
        this.count = count;
        this.timestamp = timestamp;
    }
}
