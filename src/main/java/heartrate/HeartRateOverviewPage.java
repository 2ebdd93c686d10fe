/*
 * Shows today's chart links from XML, plus a bottom fragment whose click row opens the full-screen
 * monitor. On every resume it reads the stored HeartRate rows from Realm and titles that row with
 * the newest reading and its date and time. With no readings, it shows a no-measurement text
 * instead.
 */
package heartrate;

import android.app.Fragment;
import android.content.Intent;
import android.text.format.DateUtils;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.chart.HeartRateFullscreenMonitor;

import fragment.BaseNavigationTabFragment;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import model.HeartRate;
import ui.HeartRateFragment;

/**
 * The heart-rate page's first tab: links to today's charts, and the newest stored reading, which
 * opens the full-screen monitor when tapped.
 */
public class HeartRateOverviewPage extends BaseNavigationTabFragment {

    /**
     * Set by getBottomTip, so that must run before onResume reads it.
     */
    private HeartRateFragment lastMeasurement;

    public HeartRateOverviewPage() {
        super(R.string.heart_rate_overview, R.drawable.ic_pulse_white_48dp, false, false);
    }

    /**
     * Today's bar and pie charts, opened full screen.
     */
    @Override
    public int getPreferencesXml() {
        return R.xml.fragment_heart_rate_overview;
    }

    @Override
    public Fragment getBottomTip() {
        // Each call builds a new fragment and replaces the field.
        lastMeasurement = new HeartRateFragment(R.xml.fragment_heart_rate_overview_bottom, "last_measurement", preference -> {
            startActivity(new Intent(getActivity(), HeartRateFullscreenMonitor.class));
            return true;
        });
        return lastMeasurement;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The results are read only inside this block because try-with-resources closes the Realm
        // at its end.
        try (Realm realm = Realm.getDefaultInstance()) {
            // Sorting by timestamp, newest first, makes first() the latest reading.
            RealmResults<HeartRate> readings = realm.where(HeartRate.class).sort("timestamp", Sort.DESCENDING).findAll();
            lastMeasurement.setClickPreferenceTitle(readings.isEmpty() ? getString(R.string.heart_rate_no_measurement)
                    : getString(R.string.heart_rate_last_measurement, readings.first().getValue(), DateUtils.formatDateTime(getActivity(),
                    readings.first().getTimestamp(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)));
        }
    }
}
