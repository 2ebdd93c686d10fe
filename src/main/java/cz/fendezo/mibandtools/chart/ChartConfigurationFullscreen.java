/*
 * Shows one chart full screen, loading its class by name from the intent's "chartClassName" extra
 * and attaching it to the full_screen view with auto-scaling. Any failure during setup closes the
 * activity, and onDestroy releases the chart.
 */
package cz.fendezo.mibandtools.chart;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import cz.fendezo.amazfittools.R;

import charts.Chart;

import activity.AmazfitBaseActivity;

public class ChartConfigurationFullscreen extends AmazfitBaseActivity {

    private Chart chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_full_screen);
        // Passing the same flag as both value and mask turns fullscreen on without changing other
        // window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        try {
            // The chart implementation is created from the class name passed in the intent
            chart = (Chart) Class.forName(getIntent().getStringExtra("chartClassName")).newInstance();
            chart.attachTo(findViewById(R.id.full_screen));
            chart.setAutoScale(true);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(chart.getTitle());
                getSupportActionBar().setSubtitle(R.string.app_name);
            }
        } catch (Throwable t) {
            // A missing extra, unknown class, failed cast or failed attach all land here.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // chart is still null if creating the instance threw before assignment.
        if (chart != null) {
            chart.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, acts as back.
        onBackPressed();
        return true;
    }
}
