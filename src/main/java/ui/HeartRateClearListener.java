package ui;

import cz.fendezo.amazfittools.R;
import dialogs.AppDialog;
import dialogs.DialogButton;

/**
 * Dialog callback that starts removing the stored heart rate measurements.
 */
class HeartRateClearListener implements AppDialog.ButtonCallback {

    final HeartRateEventSink sink;
    final int index;
    final int total;

    HeartRateClearListener(HeartRateEventSink sink, int index, int total) {
        this.sink = sink;
        this.index = index;
        this.total = total;
    }

    @Override
    public void onPreferenceClick(AppDialog preference, DialogButton button) {
        // Every click builds and executes a new HeartRateClearListener$1. It receives the sink's
        // measurements as read at click time, plus the title, wait-message and icon resources.
        new HeartRateClearListener$1(this, sink.getMeasurements(), true,
                R.string.heart_rate_monitor_remove_measurements_title,
                R.string.please_wait,
                R.drawable.ic_delete_sweep_black_48dp).execute();
    }
}
