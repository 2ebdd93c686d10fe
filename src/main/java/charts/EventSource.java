package charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import chartdata.ChartDataSource;
import cz.fendezo.amazfittools.R;

/**
 * The pie chart: how many readings of the period fall in each heart-rate zone.
 */
public class EventSource extends Chart {

    private int displayMode = 3;
    private int entryLimit = Integer.MAX_VALUE;

    public EventSource() {
    }

    public EventSource(ChartDataSource source) {
        super(source);
    }

    public PieChart getPieChart() {
        return (PieChart) view;
    }

    /**
     * What the slices show: 1 their counts, 2 their zones' names, 3 both.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * At most this many slices.
     */
    public void setEntryLimit(int entryLimit) {
        this.entryLimit = entryLimit;
    }

    public void setContainer(View container) {
        attachTo(container);
    }

    /**
     * Reads the readings again when asked to.
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        if (needsRefresh && view != null) {
            load();
        }
    }

    @Override
    protected PieChart createView(Context context) {
        return new PieChart(context);
    }

    @Override
    protected void load() {
        PieData data = source.getPieData(view.getContext(), entryLimit);
        data.getDataSetByIndex(0).setDrawValues((displayMode & 1) != 0);
        getPieChart().setDrawSliceText((displayMode & 2) != 0);
        getPieChart().setData(data);
    }

    @Override
    protected int getTitleFormat() {
        return R.string.heart_rate_chart_pie_title;
    }
}
