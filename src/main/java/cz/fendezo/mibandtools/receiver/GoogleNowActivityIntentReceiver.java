package cz.fendezo.mibandtools.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;

import cz.fendezo.amazfittools.R;

import l1l111l11111l1ll11l11lll11ll1l1lllll1l11ll1llllllll11lll1l111l111111l1111lll111l1ll1l111l11l111l1ll1lllll1111l111l1111llll1ll11ll1111ll1lll11l1llll11111l11llll1ll1llll1l1l1l1ll1lll1l1lllll1ll111111111llll1ll1lll1l11ll1l1ll11l1lll1l1lllll11ll1l111l1ll1ll11.NotificationHelper;

import l1ll11l11l111111l1111ll1l1l1lll1lll1llllll11llll1ll1l1ll11l1111llllllllll1111l11l1l1llll1l1ll1l1llll1lll111111l1l1111111llll1lllllll1111llllllll111l1lll11llll11l1l111l1l1lll1l1l11lll11ll1ll1l11l11111l1l1llllll1lllll11l1l1llll11ll11ll1111l1l111l111l11ll111.NapTimer;

import ll11l1l1l11ll11l1lll11l111l1l11lllll1l11ll1l1111lllll1l1ll111l1l1l11l111111lll1ll11111ll11ll1ll11l1l1l11111111ll1ll11llll1llll1lll111l1l11l1lllllll1111lll1llllll1lll11ll1111l1l1111llll1l1lll111ll1lllll1lll111ll11111111lllll1l11l111l11ll111ll1l11ll1llll1l1.MiBandApp;

// Starts a nap when a SET_TIMER intent with a length is received
public class GoogleNowActivityIntentReceiver extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent i = getIntent();

        if (AlarmClock.ACTION_SET_TIMER.equals(i.getAction()) && i.hasExtra(AlarmClock.EXTRA_LENGTH)) {
            final int timeInSeconds = i.getIntExtra(AlarmClock.EXTRA_LENGTH, 0);
            // Integer division drops leftover seconds: 90 s gives 1 minute, 59 s gives 0.
            int napMinutes = timeInSeconds / 60;

            // Timers shorter than a minute, or a length stored as another type and read as 0,
            // start no nap.
            if (napMinutes > 0) {
                MiBandApp.getInstance().setNapMinutes(napMinutes);
                MiBandApp.getInstance().saveSettings();

                NapTimer.showNapNotification(this, napMinutes);
                // Singular text is used only for exactly one minute.
                NotificationHelper.showToast(this, getString(napMinutes > 1 ? R.string.nap_notification_toast : R.string.nap_notification_toast_singular, napMinutes), true);
            }
        }

        // Runs on every path, so the activity never stays open, even for intents that don't match.
        finish();
    }
}
