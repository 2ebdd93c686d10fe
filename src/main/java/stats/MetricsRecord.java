/*
 * Groups rows of one Realm model class into equal time buckets over a span read from a TimeRange,
 * and computes sums, maxima and averages of a chosen key. Rows are matched by an inclusive between
 * query on the timestamp field. The constructor fixes start, end, count and step through init, so
 * setModelClass, setField and setKey must be chained before any value is read.
 */
package stats;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmModel;

public class MetricsRecord {

    private Realm realm;
    protected TimeRange timeRange;

    protected long end;
    protected long start;
    protected long step;
    protected int count;
    private String key;
    private String field;
    private Class<? extends RealmModel> modelClass;

    /**
     * init runs here, so the TimeRange must already hold its start, end and count.
     */
    public MetricsRecord(Realm realm, TimeRange timeRange) {
        this.realm = realm;
        this.timeRange = timeRange;
        init();
    }


    private RealmResults<? extends RealmModel> getResults() {
        return queryRange(this.start, this.end);
    }

    private RealmResults<? extends RealmModel> queryRange(long from, long to) {
        // The range is inclusive at both ends, so a row exactly at the end is counted.
        return this.realm.where(this.modelClass)
                .between(this.field, from, to)
                .findAll();
    }

    public double getValueAt(int index) {
        return getFieldAt(index, this.key);
    }

    public long getTimestamp(int index) {
        // With start 0 and step 11, index 2 gives 22.
        return start + index * this.step;
    }

    public double sumOf(String key) {
        // A null sum is treated as 0.
        Number num = getResults().sum(key);
        return num == null ? 0 : num.doubleValue();
    }


    public RealmQuery<? extends RealmModel> rangeQuery(long st, long ed) {
        return this.realm.where(
                this.modelClass).between(this.field, st, ed);
    }

    public double averageInRange(long st, long ed, String key) {
        return queryRange(st, ed).average(key);
    }

    public double getTotal() {
        return sumOf(this.key);
    }

    public MetricsRecord setKey(String key) {
        this.key = key;
        return this;
    }

    public RealmQuery<? extends RealmModel> queryAll() {
        return rangeQuery(this.start, this.end);
    }

    /**
     * A count of zero makes the step division throw an ArithmeticException. For example, start 0,
     * end 100 and count 10 give a step of 100 / 10 + 1 = 11, so ten buckets reach 110 and cover
     * the span.
     */
    public void init() {
        count = this.timeRange.getCount();
        this.start = this.timeRange.getStart();
        this.end = this.timeRange.getEnd();
        // bucket width, one larger so that count buckets cover the whole span
        this.step = getSpan() / count + 1;

    }

    public TimeRange getTimeRange() {
        return this.timeRange;
    }

    public int getCount() {
        return count;
    }

    public long getSpan() {
        return this.end - this.start;
    }



    public MetricsRecord setModelClass(Class<? extends RealmModel> clazz) {
        this.modelClass = clazz;
        return this;
    }

    public long getBucketEnd(int idex) {
        // This is the next bucket's start, so with start 0 and step 11, bucket 2 ends at 33.
        return this.start + (idex * this.step) + this.step;
    }

    public double getAverage() {
        return getAverageOf(this.key);
    }

    public double getMax() {
        return getMaxOf(this.key);
    }

    /**
     * The bucket's end is the next bucket's start, so it is left out (the range is inclusive).
     */
    public double getFieldAt(int idex, String key) {
        // For bucket 2 with step 11, this averages the rows from 22 through 32.
        return averageInRange(getTimestamp(idex), getBucketEnd(idex) - 1, key);
    }

    public double getMaxOf(String key) {
        // A null maximum is treated as 0.
        Number num = getResults().max(key);
        return num == null ? 0 : num.doubleValue();
    }

    public MetricsRecord setField(String field) {
        this.field = field;
        return this;
    }

    public double getAverageOf(String key) {
        return averageInRange(this.start, this.end, key);
    }
}
