package model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

/**
 * Something with an icon, which it loads as a drawable.
 */
public interface IconSource {

    Icon getIcon();

    Drawable loadDrawable(Context context);
}
