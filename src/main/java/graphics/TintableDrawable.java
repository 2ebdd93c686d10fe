/*
 * Declares a tint contract taking a single color, a state list, or a blending mode.
 */
package graphics;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableDrawable {

    void setTint(int tintColor);

    void setTintList(ColorStateList tint);

    void setTintMode(PorterDuff.Mode tintMode);
}
