/*
 * Passes each of four constructor forms unchanged to the support library's SwitchPreference, so
 * code and XML can build it with one to four arguments.
 */
package cz.fendezo.mibandtools.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds nothing; exposes the superclass under this package for use in preference XML.
 */
public class SwitchPreference extends net.xpece.android.support.preference.SwitchPreference {

    public SwitchPreference(Context context) {
        super(context);
    }

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The four-argument form, taking a default style resource, is marked for API level 21, where
     * the platform's Preference gained that constructor.
     */
    @TargetApi(21)
    public SwitchPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
