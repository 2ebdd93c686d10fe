package watch;

import android.text.TextUtils;

import settings.AppSettings;

/**
 * What the band set up in the app offers to other apps.
 */
public class WatchFeatures {

    public static SleepFeatures getSleepFeatures() {
        return new SleepFeatures(!TextUtils.isEmpty(AppSettings.getInstance().getBandAddress()));
    }

    /**
     * What the band offers to Sleep as Android. Every band kind the manager service knows streams
     * its accelerometer ("register" sensor), takes notifications ("notify") and vibrates ("write"
     * vibration_feedback), so a band set up offers all of them, and no band none.
     */
    public static class SleepFeatures {
        private final boolean bandSetUp;

        SleepFeatures(boolean bandSetUp) {
            this.bandSetUp = bandSetUp;
        }

        /**
         * The accelerometer stream can be stopped for a pause and started again.
         */
        public boolean supportsSuspend() {
            return bandSetUp;
        }

        /**
         * The alarm is shown on the band as a vibrating notification.
         */
        public boolean supportsAlarmControl() {
            return bandSetUp;
        }

        public boolean supportsNotifications() {
            return bandSetUp;
        }
    }
}
