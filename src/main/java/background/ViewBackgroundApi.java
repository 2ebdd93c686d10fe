/*
 * The background operations the factory returns, so callers can set view and image-button
 * backgrounds and resolve drawables without checking the SDK level.
 */
package background;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

public interface ViewBackgroundApi {

    void setViewBackground(View v, Drawable drawable);

    Drawable getDrawable(Context context, int resid);

    void applyBackground(View v, Drawable drawable);

    void setImageButtonBackground(ImageButton imageButton, int id);

}
