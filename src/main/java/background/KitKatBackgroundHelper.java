/*
 * Inherits all of the API 16 behaviour unchanged; the factory picks it only on KitKat itself.
 */
package background;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class KitKatBackgroundHelper extends Api16BackgroundHelper {
    public KitKatBackgroundHelper(Context context) {
        super(context);
    }
}
