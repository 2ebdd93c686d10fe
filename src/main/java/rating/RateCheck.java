package rating;

import cz.fendezo.mibandtools.MiBandToolsApplication;

/**
 * Whether it is time to ask the user to rate the app: a week after it was installed.
 */
public class RateCheck {
    private static final long DUE_AFTER = 7 * 24 * 60 * 60 * 1000L;

    private final long installTime;

    private RateCheck(long installTime) {
        this.installTime = installTime;
    }

    public static RateCheck check() {
        try {
            android.content.Context context = MiBandToolsApplication.getAppContext();
            return new RateCheck(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            return new RateCheck(System.currentTimeMillis());
        }
    }

    public boolean isDue() {
        return System.currentTimeMillis() - installTime >= DUE_AFTER;
    }
}
