/*
 * For each TimeRange value, in declaration order, adds a category titled with the range. Each
 * category holds two rows, bar then pie, and each row opens its full-screen chart activity with
 * the range in the "type" extra.
 */
package heartrate;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.chart.HeartRateBarChartFullscreen;
import cz.fendezo.mibandtools.chart.HeartRatePieChartFullscreen;

import fragment.BaseNavigationTabFragment;
import stats.TimeRange;

/**
 * The heart-rate page's history tab: the periods, each opening the bar chart of its heart rate or
 * the pie chart of its heart-rate zones.
 */
public class HeartRateHistoryPage extends BaseNavigationTabFragment {

    public HeartRateHistoryPage() {
        super(R.string.heart_rate_history, R.drawable.ic_history_white_48dp, false, false);
    }

    @Override
    public PreferenceScreen buildPreferenceScreen() {
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        for (TimeRange range : TimeRange.values()) {
            PreferenceCategory category = new PreferenceCategory(getActivity());
            category.setTitle(range.getTitle());
            // The category is attached to the screen before it gets rows, because adding
            // preferences to a category not yet on a screen fails in the platform preference
            // framework.
            screen.addPreference(category);
            category.addPreference(chart(range, "bar", R.string.heart_rate_chart_bar, HeartRateBarChartFullscreen.class));
            category.addPreference(chart(range, "pie", R.string.heart_rate_chart_pie, HeartRatePieChartFullscreen.class));
        }
        return screen;
    }

    private Preference chart(TimeRange range, String kind, int title, Class<?> activity) {
        Preference preference = new Preference(getActivity());
        // Enum names are unique, so keys such as X_bar and X_pie never collide across ranges.
        preference.setKey(range.name() + "_" + kind);
        // The row stores no value; only its title and intent are used.
        preference.setPersistent(false);
        preference.setTitle(title);
        // The range travels as a Serializable enum extra.
        preference.setIntent(new Intent(getActivity(), activity).putExtra("type", range));
        return preference;
    }
}
