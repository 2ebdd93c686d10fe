/*
 * Full-screen activity that shows the newest stored heart-rate reading as a gauge, a number and a
 * zone label, redrawn from Realm each time the database changes. On a fresh start it switches
 * heart-rate monitoring on and continuous if it was not, keeping the earlier enabled and
 * continuous values in fields that survive recreation through the saved-state bundle. When the
 * activity finally ends, not on a configuration change, those values are put back. Step counts
 * arrive through accept from StepsSource channel 100, which the menu toggles, and
 * onPrepareOptionsMenu keeps the toggle's icon and title in line with stepsEnabled.
 */
package cz.fendezo.mibandtools.chart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.glomadrian.dashedcircularprogress.DashedCircularProgress;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.service.MiBandManagerService;
import cz.fendezo.mibandtools.service.Utils;
import cz.fendezo.mibandtools.widget.HeartRateController;

import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmChangeListener;
import io.realm.Realm;

import activity.AmazfitBaseActivity;
import io.reactivex.functions.Consumer;
import sources.StepsSource;
import util.ResourceUtils;
import settings.AppSettings;
import model.HeartRate;

/**
 * Realm change callbacks refresh the heart-rate views, and the int[] consumer receives step counts
 * from StepsSource.
 */
public class HeartRateFullscreenMonitor extends AmazfitBaseActivity implements RealmChangeListener, Consumer<int[]> {

    private Realm realm;
    private DashedCircularProgress progressView;
    private TextView progressValueView;
    private TextView stepsValueView;
    private TextView zoneValueView;
    /**
     * enabled and continuous hold the settings as they were before this activity forced monitoring
     * on; onDestroy restores from them and onSaveInstanceState keeps them across recreation.
     */
    private boolean enabled;
    private boolean continuous;
    private boolean stepsEnabled;
    /**
     * Stays null until onCreateOptionsMenu runs, so onPrepareOptionsMenu checks it before touching
     * it.
     */
    private MenuItem stepsMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heart_rate_fullscreen_monitor);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        realm = Realm.getDefaultInstance();
        realm.addChangeListener(this);
        progressView = (DashedCircularProgress) findViewById(R.id.heart_rate_progress);
        progressValueView = (TextView) findViewById(R.id.heart_rate_progress_value);
        stepsValueView = (TextView) findViewById(R.id.heart_rate_progress_steps_value);
        progressValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.valueOf throws on text like the "..." placeholder, so the shown value
                // must pass Utils.isNumeric first.
                if (progressValueView != null && Utils.isNumeric(progressValueView.getText().toString())) {
                    HeartRateController.setContinuous(HeartRateFullscreenMonitor.this, Integer.valueOf(progressValueView.getText().toString()));
                }
            }
        });
        zoneValueView = (TextView) findViewById(R.id.heart_rate_zone_value);
        // Fills the views from data already stored instead of waiting for the next write. It must
        // run after all three views are looked up, because onChange does nothing while any of them
        // is null.
        onChange(null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(R.string.navigation_heart_rate);
            getSupportActionBar().setTitle(R.string.app_name);
        }

        // A null bundle means a first start; on recreation the settings are already forced on, so
        // reading them again would record the forced values as the originals.
        if (savedInstanceState == null) {
            enabled = AppSettings.getInstance().getHeartRateSettings().isEnabled();
            continuous = AppSettings.getInstance().getHeartRateSettings().isContinuous();
            stepsEnabled = AppSettings.getInstance().isStepsEnabled();

            // For example enabled true and continuous false still forces monitoring; nothing
            // changes only when both are already true.
            if (!enabled || !continuous) {
                AppSettings.getInstance().getHeartRateSettings().setEnabled(true);
                AppSettings.getInstance().getHeartRateSettings().startMonitoring(this, true, true);
                MiBandManagerService.sendCommand("update_notification");
            }

            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("toggle_heart_rate"));
        } else {
            // Each key falls back to the current setting if the bundle lacks it.
            enabled = savedInstanceState.getBoolean("isEnabled", AppSettings.getInstance().getHeartRateSettings().isEnabled());
            continuous = savedInstanceState.getBoolean("isContinuous", AppSettings.getInstance().getHeartRateSettings().isContinuous());
            stepsEnabled = savedInstanceState.getBoolean("isStepsEnabled", AppSettings.getInstance().isStepsEnabled());
        }

        // Polling is only scheduled when StepsSource has no channel 100 yet.
        if (stepsEnabled && StepsSource.hasChannel(100) == false) {
            StepsSource.addChannel(100, this, 0);
        }
        stepsValueView.setVisibility(stepsEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.heart_rate_fullscreen_monitor, menu);
        if (menu != null && menu.size() > 0) {
            // The first inflated item is treated as the steps toggle.
            stepsMenuItem = menu.getItem(0);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            // The listener is removed before close so no callback reaches a closed Realm.
            realm.removeChangeListener(this);
            realm.close();
        }

        // During rotation the settings are left forced on; the recreated instance reads the
        // original values from the bundle and restores them later.
        if (!isChangingConfigurations()) {
            //restore default preferences if we made any change
            if (AppSettings.getInstance().getHeartRateSettings().isEnabled()
                    && AppSettings.getInstance().getHeartRateSettings().isContinuous()
                    && (!continuous || !enabled)) {
                // Mirrors onCreate, where setEnabled(true) was forced. Together with
                // startMonitoring it puts back the captured enabled and continuous values.
                // The band stops measuring continuously while heart rate is still on.
                AppSettings.getInstance().getHeartRateSettings().startMonitoring(this, true, false);
                AppSettings.getInstance().getHeartRateSettings().setEnabled(enabled);
                AppSettings.getInstance().getHeartRateSettings().startMonitoring(this, continuous, true);
                MiBandManagerService.sendCommand("update_notification");
            }

            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("toggle_heart_rate"));
        }

        // Runs on every destroy, rotation included; a recreated instance adds the channel again in
        // onCreate when stepsEnabled is set.
        StepsSource.removeChannel(100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            // Any item other than home flips the steps display.
            stepsEnabled = !stepsEnabled;
            stepsValueView.setVisibility(stepsEnabled ? View.VISIBLE : View.GONE);
            // Leads to onPrepareOptionsMenu, which swaps the icon and title for the new state.
            invalidateOptionsMenu();
            if (stepsEnabled) {
                StepsSource.addChannel(100, this, 0);
            } else {
                StepsSource.removeChannel(100);
            }
            // Stored in the settings as well as in the field, so later reads of isStepsEnabled see
            // the choice.
            AppSettings.getInstance().setStepsEnabled(stepsEnabled);
            MiBandManagerService.sendCommand("update_notification");
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (stepsMenuItem != null) {
            stepsMenuItem.setIcon(ResourceUtils.getDrawable(this, stepsEnabled ? R.drawable.ic_directions_run_white_24dp : R.drawable.ic_directions_walk_white_24dp));
            stepsMenuItem.setTitle(stepsEnabled ? R.string.heart_rate_fullscreen_monitor_hide_steps : R.string.heart_rate_fullscreen_monitor_show_steps);
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isEnabled", enabled);
        outState.putBoolean("isContinuous", continuous);
        outState.putBoolean("isStepsEnabled", stepsEnabled);
    }

    @Override
    public void onChange(Object object) {
        if (progressView != null && progressValueView != null && zoneValueView != null) {

            // Sorting newest first means first() is the latest reading; the whole table is queried
            // again on each change.
            RealmResults<HeartRate> activityRecords = realm.where(HeartRate.class)
                    .sort("timestamp", Sort.DESCENDING)
                    .findAll();
            if (!activityRecords.isEmpty()) {
                HeartRate item = activityRecords.first();
                // The gauge shows the reading as a percentage of the maximum computed by
                // HeartRate.getPercentOfMax.
                progressView.setValue(HeartRate.getPercentOfMax(this, item.getValue()));
                progressValueView.setText("" + item.getValue());
                zoneValueView.setText(HeartRate.getZoneText(this, item.getValue()));
            } else {
                // With no readings stored, the gauge is reset and the zone label is cleared.
                progressView.reset();
                progressValueView.setText("...");
                zoneValueView.setText("");
            }
            // The zone label is redrawn explicitly after its text changes.
            zoneValueView.invalidate();
        }
    }

    @Override
    public void accept(int[] object) {
        // Only the first array element is read. A negative count, or a call while steps are
        // hidden, leaves the last shown value unchanged.
        if (stepsEnabled && stepsValueView != null && object != null && object[0] >= 0) {
            stepsValueView.setText(String.valueOf(object[0]));
        }
    }

}
