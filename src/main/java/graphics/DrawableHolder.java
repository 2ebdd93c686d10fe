/*
 * Declares a getter and setter pair for reading and replacing one Drawable.
 */
package graphics;

import android.graphics.drawable.Drawable;

/**
 * Holds a Drawable.
 */
public interface DrawableHolder {
    Drawable getDrawable();
    void setDrawable(Drawable drawable);
}
