/*
 * Supplies the background step that the base class leaves unimplemented, using View.setBackground;
 * image-button backgrounds are loaded by resource id and then passed through that same step.
 */
package background;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Api16BackgroundHelper extends BaseBackgroundHelper {
    public Api16BackgroundHelper(Context context) {
        super(context);
    }

    @Override
    public void applyBackground(View v, Drawable drawable) {
        // A null view is skipped silently.
        if (v != null) {
            v.setBackground(drawable);
        }
    }

    @Override
    public void setImageButtonBackground(ImageButton imageButton, int id) {
        Drawable drawable =  context.getResources().getDrawable(id);
        applyBackground(imageButton, drawable);
    }
}
