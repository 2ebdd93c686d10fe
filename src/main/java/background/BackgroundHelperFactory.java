/*
 * Picks a helper by the running SDK level.
 */
package background;

import android.content.Context;
import android.os.Build;

public class BackgroundHelperFactory {
    public static ViewBackgroundApi create(Context context) {
        // For example, SDK 21 gets LatestBackgroundHelper, 19 gets KitKatBackgroundHelper, and 18
        // or lower gets Api16BackgroundHelper.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            return new LatestBackgroundHelper(context);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            return new KitKatBackgroundHelper(context);
        } else {
            return new Api16BackgroundHelper(context);
        }
    }
}
