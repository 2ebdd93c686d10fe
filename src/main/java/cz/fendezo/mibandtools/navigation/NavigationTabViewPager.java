package cz.fendezo.mibandtools.navigation;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Custom ViewPager to support hiding itself using a flag.
 */
public class NavigationTabViewPager extends ViewPager {

    public NavigationTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisabled(boolean disabled) {
        // GONE also frees its layout space; re-enabling forces VISIBLE, overriding any earlier
        // visibility.
        setVisibility(disabled ? GONE : VISIBLE);
    }

}
