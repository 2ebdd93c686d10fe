/* Stand-in for the UI library's background helper for Android after KitKat (background.LatestBackgroundHelper). */
package background;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.ImageButton;

/**
 * Sets backgrounds as the API 16 helper does; a drawable id is resolved with the held context's
 * theme.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LatestBackgroundHelper extends Api16BackgroundHelper {
    public LatestBackgroundHelper(Context context) {
        super(context);
    }

    @Override
    public void setImageButtonBackground(ImageButton imageButton, int id) {
        applyBackground(imageButton, context.getDrawable(id));
    }
}
