package compat;

import android.os.Build;

/**
 * PLATFORM_VARIANT is set at class load from the running device's SDK.
 */
public class StyleableConstants {

    // 2 on Lollipop and newer, 1 on older platforms
    public static final int PLATFORM_VARIANT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
            2 :
            1;
}
