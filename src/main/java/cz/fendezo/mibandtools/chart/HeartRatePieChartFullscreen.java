/*
 * Shows a fullscreen pie chart built from the default Realm for the TimeRange passed in the
 * intent's "type" extra. onCreate opens Realm and registers this activity as its change listener,
 * so each database change only flags the chart for refresh. onDestroy unregisters the listener,
 * closes Realm and releases the chart.
 */
package cz.fendezo.mibandtools.chart;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import cz.fendezo.amazfittools.R;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import charts.EventSource;

import activity.AmazfitBaseActivity;

import chartdata.ChartDataSource;
import stats.TimeRange;

public class HeartRatePieChartFullscreen extends AmazfitBaseActivity implements RealmChangeListener
{
	//Realm
	private Realm realm;

	//MPAndroid
	private EventSource chart;

	@Override
	public void onChange(Object element)
	{
		// The listener is registered before the chart exists, so this check covers a change
		// arriving in between.
		if (chart != null)
			chart.setNeedsRefresh(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_full_screen);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
										WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		//Setup realm
		realm = Realm.getDefaultInstance();
		realm.addChangeListener(this);

		//Setup chart
		chart = new EventSource(new ChartDataSource(realm, (TimeRange) getIntent().getSerializableExtra("type")));
		chart.setDisplayMode(3);
		chart.setEntryLimit(10);
		chart.setContainer(findViewById(R.id.full_screen));
		chart.getPieChart().setDrawHoleEnabled(true);
		chart.getPieChart().setRotationEnabled(true);
		chart.getPieChart().setExtraTopOffset(10f);
		chart.getPieChart().setExtraBottomOffset(10f);
		// Requests the first draw directly, since no Realm change may ever arrive.
		chart.setNeedsRefresh(true);

		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setTitle(chart.getTitle());
			getSupportActionBar().setSubtitle(R.string.app_name);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (realm != null)
		{
			// Removed before closing so no notification targets a closed Realm.
			realm.removeChangeListener(this);
			realm.close();
		}

		if (chart != null)
			chart.release();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every menu item, not only home-up, goes back; returning true marks it handled.
		onBackPressed();
		return true;
	}
}
