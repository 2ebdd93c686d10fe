/*
 * Exposes one static helper that reads an Android Icon's resource package name.
 */
package graphics;

import android.graphics.drawable.Icon;

public final class IconResources {

    public static String resourcePackageOf(Icon icon) {
        return icon.getResPackage();
    }

}
