/*
 * Stand-in for DashedCircularProgress (com.github.glomadrian:dashedcircularprogress), which no
 * registry here serves: the dial view drawn by the app's own painters (the outer arc, the dashed
 * ring, the progress arc and the icon), with the members the app calls.
 */
package com.github.glomadrian.dashedcircularprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import indicator.ArcIndicator;
import ll11l11l1lll111111l1111l1ll111lllll1ll1ll1l1l11l1ll1llllll1ll1lllll11111l1l1111lll1l1ll11l1111l1llll11ll1lll1l1lllll1l1111l1l111llll11l1l1l111l1ll1111llll11l111l11l111l1l11111lll1ll1111l11111ll11l1ll1lll11l11111l11ll1111lll11ll11111l1llll11lll11l111ll1111.DashedArcDrawable;
import overlay.BitmapIcon;
import overlay.Overlay;
import progress.ArcProgressView;
import progress.ProgressRenderer;
import progress.ProgressSettings;

public class DashedCircularProgress extends RelativeLayout {

    private static final float MAX = 100;

    private final ProgressRenderer external = new ArcIndicator(0xFFBDBDBD);
    private final ProgressRenderer internal = new DashedArcDrawable(0xFFE0E0E0);
    private final ProgressSettings progress = new ArcProgressView(0xFFE53935, 10, MAX, 48);
    private Overlay icon;

    /** The icon is the drawable of the layout's progress_icon attribute, as in the library. */
    public DashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        int iconAttr = getResources().getIdentifier("progress_icon", "attr", context.getPackageName());
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{iconAttr});
        int iconRes = values.getResourceId(0, 0);
        values.recycle();
        if (iconRes != 0) {
            icon = new BitmapIcon(BitmapFactory.decodeResource(getResources(), iconRes));
        }
    }

    /** Shows the value (0 to 100, more fills the dial) on the progress arc. */
    public void setValue(float value) {
        progress.setProgress(Math.max(0, Math.min(MAX, value)));
        invalidate();
    }

    /** Empties the progress arc. */
    public void reset() {
        setValue(0);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        external.setSize(height, width);
        internal.setSize(height, width);
        progress.setSize(height, width);
        if (icon != null) {
            icon.onSizeChanged(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        external.draw(canvas);
        internal.draw(canvas);
        progress.draw(canvas);
        if (icon != null) {
            icon.draw(canvas);
        }
    }
}
