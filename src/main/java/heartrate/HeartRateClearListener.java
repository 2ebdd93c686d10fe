package heartrate;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cz.fendezo.amazfittools.R;

/**
 * Dialog callback that starts removing the stored heart rate measurements.
 */
class HeartRateClearListener implements MaterialDialog.SingleButtonCallback {

    final HeartRateSettingsPage fragment;
    final int period;
    final int rate;

    HeartRateClearListener(HeartRateSettingsPage fragment, int period, int rate) {
        this.fragment = fragment;
        this.period = period;
        this.rate = rate;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction button) {
        // Every click builds and executes a new HeartRateClearTask. It receives the page's
        // activity as read at click time, plus the title, wait-message and icon resources.
        new HeartRateClearTask(this, fragment.getProgressContext(), true,
                R.string.heart_rate_monitor_remove_measurements_title,
                R.string.please_wait,
                R.drawable.ic_delete_sweep_black_48dp).execute();
    }
}
