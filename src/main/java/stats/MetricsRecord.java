package stats;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.l11lll111lllll11lllll1lll11lll1l11l1111l11ll111l111l11l1llll1l111ll1l1111l1l1111ll1ll111ll1111111l1l1l1ll11l1ll11lllll111l1ll1l11l1111l11ll1llll1lll1ll11lll1l1ll11lll1l111ll111l1lll1ll1llll111lll11l1l11111l1ll11ll11l11ll1ll111l1ll11llll1;

public class MetricsRecord {

    private Realm realm;
    protected TimeRange timeRange;

    protected long end;
    protected long start;
    protected long step;
    protected int count;
    private String key;
    private String field;
    private Class<? extends l11lll111lllll11lllll1lll11lll1l11l1111l11ll111l111l11l1llll1l111ll1l1111l1l1111ll1ll111ll1111111l1l1l1ll11l1ll11lllll111l1ll1l11l1111l11ll1llll1lll1ll11lll1l1ll11lll1l111ll111l1lll1ll1llll111lll11l1l11111l1ll11ll11l11ll1ll111l1ll11llll1> modelClass;

    /**
     * modelClass and field must be set before any query runs. key must be set before the key-based
     * getters are used.
     */
    public MetricsRecord(Realm realm, TimeRange timeRange) {
        this.realm = realm;
        this.timeRange = timeRange;
        init();
    }


    /**
     * Covers the whole range from start to end, not a single bucket.
     */
    private RealmResults<? extends l11lll111lllll11lllll1lll11lll1l11l1111l11ll111l111l11l1llll1l111ll1l1111l1l1111ll1ll111ll1111111l1l1l1ll11l1ll11lllll111l1ll1l11l1111l11ll1llll1lll1ll11lll1l1ll11lll1l111ll111l1lll1ll1llll111lll11l1l11111l1ll11ll11l11ll1ll111l1ll11llll1> getResults() {
        return queryRange(this.start, this.end);
    }

    private RealmResults<? extends l11lll111lllll11lllll1lll11lll1l11l1111l11ll111l111l11l1llll1l111ll1l1111l1l1111ll1ll111ll1111111l1l1l1ll11l1ll11lllll111l1ll1l11l1111l11ll1llll1lll1ll11lll1l1ll11lll1l111ll111l1lll1ll1llll111lll11l1l11111l1ll11ll11l11ll1ll111l1ll11llll1> queryRange(long from, long to) {
        return this.realm.where(this.modelClass)
                .between(this.field, from, to)
                .findAll();
    }

    public double getValueAt(int index) {
        return getFieldAt(index, this.key);
    }

    /**
     * The int index is widened to long before multiplying by step, so large indexes do not
     * overflow int. With start 1000 and step 34, index 2 gives 1068.
     */
    public long getTimestamp(int index) {
        return start + index * this.step;
    }

    /**
     * A null result from the query reads as 0, so an empty range never yields null.
     */
    public double sumOf(String key) {
        Number num = getResults().ll11l11lll1l11111ll1l1ll111lll1l1ll1l11l1l11ll11lllll11ll1ll11ll1lll1ll11l1llllllll1llllll1l11ll11llllll11l1111l1l1llll1l11ll1l(key);
        return num == null ? 0 : num.doubleValue();
    }


    public RealmQuery<? extends l11lll111lllll11lllll1lll11lll1l11l1111l11ll111l111l11l1llll1l111ll1l1111l1l1111ll1ll111ll1111111l1l1l1ll11l1ll11lllll111l1ll1l11l1111l11ll1llll1lll1ll11lll1l1ll11lll1l111ll111l1lll1ll1llll111lll11l1l11111l1ll11ll11l11ll1ll111l1ll11llll1> rangeQuery(long st, long ed) {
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

    public RealmQuery<? extends l11lll111lllll11lllll1lll11lll1l11l1111l11ll111l111l11l1llll1l111ll1l1111l1l1111ll1ll111ll1111111l1l1l1ll11l1ll11lllll111l1ll1l11l1111l11ll1llll1lll1ll11lll1l1ll11lll1l111ll111l1lll1ll1llll111lll11l1l11111l1ll11ll11l11ll1ll111l1ll11llll1> queryAll() {
        return rangeQuery(this.start, this.end);
    }

    /**
     * Copies the range into fields at call time, so later changes to timeRange take effect only
     * after init runs again. With span 100 and count 3 the step is 100 / 3 + 1 = 34, and 3 buckets
     * reach 102. A count of zero throws ArithmeticException from the integer division.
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



    public MetricsRecord setModelClass(Class<? extends l11lll111lllll11lllll1lll11lll1l11l1111l11ll111l111l11l1llll1l111ll1l1111l1l1111ll1ll111ll1111111l1l1l1ll11l1ll11lllll111l1ll1l11l1111l11ll1llll1lll1ll11lll1l1ll11lll1l111ll111l1lll1ll1llll111lll11l1l11111l1ll11ll11l11ll1ll111l1ll11llll1> clazz) {
        this.modelClass = clazz;
        return this;
    }

    /**
     * Bucket idex ends where bucket idex + 1 starts. With start 1000 and step 34, bucket 2 ends at
     * 1102, which can lie past end.
     */
    public long getBucketEnd(int idex) {
        return this.start + (idex * this.step) + this.step;
    }

    public double getAverage() {
        return getAverageOf(this.key);
    }

    public double getLocalTotal() {
        return getLocalSum(this.key);
    }

    public double getFieldAt(int idex, String key) {
        return averageInRange(getTimestamp(idex), getBucketEnd(idex), key);
    }

    /**
     * A null result reads as 0, the same as in sumOf.
     */
    public double getLocalSum(String key) {
        Number num = getResults().l1llllll11111llll11111ll1l1ll1l111llll1l111lll1l11ll1ll1llll1111ll1ll1llll1111lll11l11lllll11l1ll1lll1l1ll11lll1ll11l1ll1lllll1(key);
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
