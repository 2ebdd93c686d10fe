/*
 * Makes a toast from a resource or from text; the resource overload resolves the string and passes
 * it on.
 */
package util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast, short or long.
 */
public class ToastUtils {

    public static void show(Context context, int textResId, boolean longDuration) {
        show(context, context.getString(textResId), longDuration);
    }

    public static void show(Context context, String text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
