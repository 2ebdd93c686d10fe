package chartdata;

import android.content.Context;
import android.text.format.DateUtils;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

import cz.fendezo.amazfittools.R;

import io.realm.Realm;
import io.realm.RealmResults;
import model.HeartRate;
import stats.MetricsRecord;
import stats.TimeRange;
import util.RetrofitBuilder;

/**
 * The stored heart-rate readings of a period as the charts show them: the bar chart's bucket
 * averages and the pie chart's readings per heart-rate zone.
 */
public class ChartDataSource {

    private static final int[] ZONE_COLORS = {0xFF9E9E9E, 0xFF42A5F5, 0xFF66BB6A, 0xFFFFCA28, 0xFFFF7043, 0xFFE53935};

    private final Realm realm;
    private final TimeRange range;

    public ChartDataSource(Realm realm, TimeRange range) {
        this.realm = realm;
        this.range = range;
    }

    public TimeRange getRange() {
        return range;
    }

    /**
     * One bar per bucket of the period, labelled with its start: the average of its readings (0
     * for none); the data set's label gives the period's average.
     */
    public BarData getBarData(Context context) {
        MetricsRecord record = new MetricsRecord(realm, range).setModelClass(HeartRate.class).setField("timestamp").setKey("value");
        int format = range.compareTo(TimeRange.Yesterday) <= 0 ? DateUtils.FORMAT_SHOW_TIME : DateUtils.FORMAT_SHOW_DATE;
        List<String> labels = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < record.getCount(); i++) {
            labels.add(DateUtils.formatDateTime(context, record.getTimestamp(i), format));
            entries.add(new BarEntry((float) record.getValueAt(i), i));
        }
        double mean = RetrofitBuilder.mean(values());
        BarDataSet set = new BarDataSet(entries, Double.isNaN(mean) ? context.getString(R.string.heart_rate_chart_no_readings)
                : context.getString(R.string.heart_rate_chart_mean, Math.round(mean)));
        set.setColors(ZONE_COLORS[5]);
        return new BarData(labels, set);
    }

    /**
     * One slice per heart-rate zone that has readings, at most limit: how many readings it has.
     */
    public PieData getPieData(Context context, int limit) {
        double[] values = values();
        String[] zones = context.getResources().getStringArray(R.array.heart_rate_zones);
        List<String> labels = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int zone = 0; zone < zones.length && entries.size() < limit; zone++) {
            final int z = zone;
            int count = RetrofitBuilder.countIf(values, value -> HeartRate.getZone(context, (int) value) == z);
            if (count > 0) {
                labels.add(zones[zone]);
                entries.add(new Entry(count, entries.size()));
                colors.add(ZONE_COLORS[zone]);
            }
        }
        PieDataSet set = new PieDataSet(entries, context.getString(R.string.heart_rate_chart_readings, values.length));
        int[] sliceColors = new int[Math.max(1, colors.size())];
        for (int i = 0; i < colors.size(); i++) {
            sliceColors[i] = colors.get(i);
        }
        set.setColors(sliceColors);
        return new PieData(labels, set);
    }

    /** The values of the period's readings. */
    private double[] values() {
        RealmResults<HeartRate> readings = realm.where(HeartRate.class).between("timestamp", range.getStart(), range.getEnd()).findAll();
        double[] values = new double[readings.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = readings.get(i).getValue();
        }
        return values;
    }
}
