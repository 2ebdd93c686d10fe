package helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class TaskDescriptionHelper {

    /**
     * The colour a screen's entry among the recent tasks is drawn in.
     */
    public static int createIcon(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
