package heartrate;

import android.os.Handler;
import android.os.Looper;

import cz.fendezo.amazfittools.R;

import model.HeartRate;

import io.realm.RealmQuery;
import io.realm.Realm;

import stats.TimeRange;
import util.ToastUtils;

/**
 * Deletes the measurements selected by task.listener.period in one transaction, then shows a
 * message with how many were removed on the main thread (the transaction runs on the task's
 * worker thread, where a toast can't be shown).
 */
class HeartRateClearTransaction implements Realm.Transaction {

    private final HeartRateClearTask task;

    HeartRateClearTransaction(HeartRateClearTask task) {
        this.task = task;
    }


    @Override
    public void execute(Realm realm) {

        // Compute time range for the selected period
        TimeRange timeRange = null;


        // Periods 4 to 12 each pick a time range; any other value leaves timeRange null and falls
        // through to the rate filters.
        if (task.listener.period == 4) timeRange = TimeRange.LastHour;
        if (task.listener.period == 5) timeRange = TimeRange.Last2Hours;
        if (task.listener.period == 6) timeRange = TimeRange.Last4Hours;
        if (task.listener.period == 7) timeRange = TimeRange.Today;
        if (task.listener.period == 8) timeRange = TimeRange.Yesterday;

        if (task.listener.period == 9) timeRange = TimeRange.ThisWeek;
        if (task.listener.period == 10) timeRange = TimeRange.LastWeek;

        if (task.listener.period == 11) timeRange = TimeRange.ThisMonth;
        if (task.listener.period == 12) timeRange = TimeRange.LastMonth;


        // Query the stored measurements
        RealmQuery<HeartRate> query =
                realm.where(HeartRate.class);

        // Filter by time range, or by rate when no time range applies
        if (timeRange != null) {
            query = query.between("timestamp", timeRange.getStart(), timeRange.getEnd());
        } else {
            // Period 1 removes measurements with exactly this rate and period 2 those above it.
            // Any other value, such as 0 or 3, adds no filter and deletes every stored
            // measurement.
            if (task.listener.period == 1) query = query.equalTo("value", task.listener.rate);
            if (task.listener.period == 2) query = query.greaterThan("value", task.listener.rate);
        }

        // Get number of items to delete
        long toDeleteCount = query.count();

        // Delete them
        query.findAll().deleteAllFromRealm();

        // The count is taken before deleting because the emptied query would then report zero.
        new Handler(Looper.getMainLooper()).post(() -> {
        if (toDeleteCount > 0) {
            ToastUtils.show(
                task.listener.fragment.getContext(),
                    task.listener.fragment.getString(R.string.heart_rate_monitor_remove_measurements_success, toDeleteCount),
                    true
            );
        } else {
            ToastUtils.show(
                    task.listener.fragment.getContext(),
                    R.string.heart_rate_monitor_remove_measurements_nothing_to_delete,
                    true
            );
        }
        });
    }
}
