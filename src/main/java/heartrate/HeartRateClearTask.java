/*
 * Deletes stored heart-rate measurements off the main thread: doInBackground opens the default
 * Realm and runs HeartRateClearTransaction, which reads this task's listener to choose which
 * records to delete.
 */
package heartrate;

import android.content.Context;

import cz.fendezo.mibandtools.widget.ProgressTask;

import io.realm.Realm;

class HeartRateClearTask extends ProgressTask {
    /**
     * The transaction reads period, rate and fragment from this listener.
     */
    final HeartRateClearListener listener;

    HeartRateClearTask(
        HeartRateClearListener listener,
        Context context,
        boolean indeterminate,
        int titleId,
        int messageId,
        int icon
    ) {
        super(context, indeterminate, titleId, messageId, icon);
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {

        Realm realm = null;

        try {

            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new HeartRateClearTransaction(this));

        } catch (Throwable e) {
            // Errors are swallowed; nothing to close if the instance was never opened
            if (realm == null) return null;
        }

        // Reached after success or after a failure once the instance exists, so it is closed
        // either way.
        realm.close();

        return null;
    }
}
