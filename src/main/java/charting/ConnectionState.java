package charting;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;

import chartdata.ChartDataSource;
import charts.Chart;
import cz.fendezo.amazfittools.R;

/**
 * The bar chart: the average heart rate of each bucket of the period.
 */
public class ConnectionState extends Chart {

    public ConnectionState() {
    }

    public ConnectionState(ChartDataSource source) {
        super(source);
    }

    public BarChart getChart() {
        return (BarChart) view;
    }

    /**
     * Reads the readings again (reload) or only redraws.
     */
    public void refresh(boolean reload) {
        if (reload) {
            load();
        } else {
            view.invalidate();
        }
    }

    @Override
    protected BarChart createView(Context context) {
        return new BarChart(context);
    }

    @Override
    protected void load() {
        getChart().setAutoScaleMinMaxEnabled(autoScale);
        getChart().setData(source.getBarData(view.getContext()));
    }

    @Override
    protected int getTitleFormat() {
        return R.string.heart_rate_chart_bar_title;
    }
}
