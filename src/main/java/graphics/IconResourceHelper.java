/*
 * Exposes an icon's resource id through a static call; a null icon throws NullPointerException.
 */
package graphics;

import android.graphics.drawable.Icon;

public final class IconResourceHelper {

    public static int getResourceId(Icon icon)  {
        return icon.getResId();
    }

}
