/*
 * Gives the library CheckBoxPreference a name in this package without adding behavior: each
 * constructor forwards its arguments unchanged to the matching superclass constructor.
 */
package cz.fendezo.mibandtools.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

public class CheckBoxPreference extends net.xpece.android.support.preference.CheckBoxPreference {

    public CheckBoxPreference(Context context) {
        super(context);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The four-argument form needs the default style resource parameter from API 21.
     */
    @TargetApi(21)
    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
