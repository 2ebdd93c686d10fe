package heartrate;

import cz.fendezo.amazfittools.R;

import fragment.BaseNavigationTabFragment;

/**
 * The heart-rate page's history tab.
 */
public class HeartRateHistoryPage extends BaseNavigationTabFragment {

    public HeartRateHistoryPage() {
        super(R.string.heart_rate_history, R.drawable.ic_history_white_48dp, false, false);
    }
}
