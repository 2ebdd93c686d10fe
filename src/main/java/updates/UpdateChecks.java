package updates;

import util.StringHelper;

/**
 * Checks made before an update notice for another app.
 */
public class UpdateChecks {

    /**
     * Whether the id leaves nothing to check: no app is named, so no notice is due.
     */
    public static boolean isValid(String appId) {
        return StringHelper.isEmpty(appId);
    }
}
