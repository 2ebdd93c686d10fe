package cz.fendezo.mibandtools.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import net.xpece.android.support.preference.ll1llll111111l1l1lll111111l111l1lll1l11l111llll111ll1l1ll11l1ll11l11l1l1llll1ll1l11ll1l11l1l111l111l1ll1l111llllll111lll11lll111lllll1ll11111lll1ll1l1l111l11l1l1ll111l111lll1llll1llll1llll1l1lll1l11ll1l11lll11l11ll11ll11l111l11l1lll1111l;

/**
 * Adds nothing; exposes the superclass under this package for use in preference XML.
 */
public class CheckBoxPreference extends ll1llll111111l1l1lll111111l111l1lll1l11l111llll111ll1l1ll11l1ll11l11l1l1llll1ll1l11ll1l11l1l111l111l1ll1l111llllll111lll11lll111lllll1ll11111lll1ll1l1l111l11l1l1ll111l111lll1llll1llll1llll1l1lll1l11ll1l11lll11l11ll11ll11l111l11l1lll1111l {

    /**
     * The constructors mirror the standard view constructor set and only forward to super.
     */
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
     * The annotation only silences lint; callers must still be on API 21 or later.
     */
    @TargetApi(21)
    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
