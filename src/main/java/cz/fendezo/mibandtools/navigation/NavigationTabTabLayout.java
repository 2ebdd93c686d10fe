/*
 * Lets a flag block user touch on the tab strip: while it is set, touches are intercepted and
 * consumed without reaching the tabs.
 */
package cz.fendezo.mibandtools.navigation;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Custom TabLayout to support disabling of its input.
 */
public class NavigationTabTabLayout extends TabLayout {

    private boolean disabled = false;

    public NavigationTabTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, the short-circuit skips the base logic and steals every touch from the
        // child tab views.
        return disabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes the event without calling the base handler, so the strip neither scrolls nor
        // selects.
        return disabled || super.onTouchEvent(ev);
    }

    public void setDisabled(final boolean disabled) {
        this.disabled = disabled;
    }
}
