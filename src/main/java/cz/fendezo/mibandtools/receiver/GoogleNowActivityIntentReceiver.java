/*
 * Turns a set-timer intent into a nap: the requested length, in whole minutes, is saved as the nap
 * duration, the nap is restarted and a toast confirms it, and the activity then closes.
 */
package cz.fendezo.mibandtools.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;

import cz.fendezo.amazfittools.R;

import scheduling.Nap;

import settings.AppSettings;

import util.ToastUtils;

// Starts a nap when a SET_TIMER intent with a length is received
public class GoogleNowActivityIntentReceiver extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent i = getIntent();

        if (AlarmClock.ACTION_SET_TIMER.equals(i.getAction()) && i.hasExtra(AlarmClock.EXTRA_LENGTH)) {
            // The length is in seconds and integer division floors it to minutes, so 90 gives 1
            // and anything under 60 gives 0, which starts nothing.
            final int timeInSeconds = i.getIntExtra(AlarmClock.EXTRA_LENGTH, 0);
            int napMinutes = timeInSeconds / 60;

            if (napMinutes > 0) {
                AppSettings.getInstance().setNapDuration(napMinutes);
                AppSettings.getInstance().save();

                Nap.restart(this, napMinutes);
                ToastUtils.show(this, getString(napMinutes > 1 ? R.string.nap_notification_toast : R.string.nap_notification_toast_singular, napMinutes), true);
            }
        }

        // Reached on every path, so the activity closes whether or not a nap started.
        finish();
    }
}
