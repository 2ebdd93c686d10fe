package common;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;

/**
 * A group of preferences on a settings screen.
 */
public class PreferenceHolder extends PreferenceCategory {

    public PreferenceHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
