/*
 * Shows a full-screen, zoomable chart of data from the default Realm database, for the time range
 * passed in the intent's "type" extra. onCreate opens the Realm, registers the activity as its
 * change listener, then builds, styles and draws the chart. After that, each database change
 * redraws the chart through onChange. onDestroy unregisters the listener, closes the Realm and
 * releases the chart.
 */
package cz.fendezo.mibandtools.chart;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import cz.fendezo.amazfittools.R;

import io.realm.Realm;

import io.realm.RealmChangeListener;

import charting.ConnectionState;

import activity.AmazfitBaseActivity;

import chartdata.ChartDataSource;
import stats.TimeRange;

public class HeartRateBarChartFullscreen extends AmazfitBaseActivity implements RealmChangeListener {

    /**
     * Opened in onCreate and closed in onDestroy; the chart's data source reads through it, so it
     * stays open as long as the chart.
     */
    private Realm realm;
    private ConnectionState chart;

    // Redraws the chart whenever the database changes.
    @Override
    public void onChange(Object data) {
        // The listener is registered before the chart is created, so a change in that gap finds
        // chart still null.
        if (chart != null) {
            chart.refresh(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_full_screen);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        realm = Realm.getDefaultInstance();
        realm.addChangeListener(this);

        // The extra is cast to TimeRange, so a value of another type throws ClassCastException
        // here.
        chart = new ConnectionState(new ChartDataSource(realm, (TimeRange) getIntent().getSerializableExtra("type")));

        chart.attachTo(findViewById(R.id.full_screen));

        // Set style and colors.
        chart.getChart().getAxisLeft().setDrawGridLines(true);
        chart.getChart().getAxisLeft().setGridColor(0xFFCCCCCC);
        chart.getChart().setDragEnabled(true);
        chart.getChart().setScaleEnabled(true);
        chart.getChart().setPinchZoom(true);
        chart.getChart().setDrawValueAboveBar(true);
        chart.getChart().setMaxVisibleValueCount(100);
        chart.getChart().setMarkerView(null);
        chart.getChart().setOnChartValueSelectedListener(null);
        chart.refresh(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(chart.getTitle());
            getSupportActionBar().setSubtitle(R.string.app_name);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.removeChangeListener(this);
            realm.close();
        }
        if (chart != null) {
            chart.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-up arrow, closes the activity the same way the back
        // button does.
        onBackPressed();
        return true;
    }
}
