/*
 * Draws a dashed, anti-aliased arc as a ProgressRenderer. The constructor builds the Paint, while
 * setSize stores both dimensions and computes the bounds, so setSize must run before draw.
 */
package ll11l11l1lll111111l1111l1ll111lllll1ll1ll1l1l11l1ll1llllll1ll1lllll11111l1l1111lll1l1ll11l1111l1llll11ll1lll1l1lllll1l1111l1l111llll11l1l1l111l1ll1111llll11l111l11l111l1l11111lll1ll1111l11111ll11l1ll1lll11l11111l11ll1111lll11ll11111l1llll11lll11l111ll1111;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import progress.ProgressRenderer;

public class DashedArcDrawable implements ProgressRenderer {
    private Paint STYLEABLE_ATTRS_02;
    private RectF STYLEABLE_ATTRS_01;

    private float STYLEABLE_ATTRS_04 = 270;
    private float context = 359.8f;
    private int bluetoothAdapter = 48;
    private int device = 5;
    private int gatt = 8;
    private float collectInfo = 45;
    private int STYLEABLE_ATTRS_03;
    private int wakeLock;
    private int handler;

    public DashedArcDrawable(int color) {
        this.STYLEABLE_ATTRS_03 = color;
        handler();
    }


    private void device() {
        STYLEABLE_ATTRS_02 = new Paint();
        STYLEABLE_ATTRS_02.setAntiAlias(true);
        STYLEABLE_ATTRS_02.setStrokeWidth(bluetoothAdapter);
        STYLEABLE_ATTRS_02.setColor(STYLEABLE_ATTRS_03);
        STYLEABLE_ATTRS_02.setStyle(Paint.Style.STROKE);
        // Dashes are 5 on and 8 off, with a phase of 8.
        STYLEABLE_ATTRS_02.setPathEffect(new DashPathEffect(new float[]{device, gatt}, gatt));
    }


    private void bluetoothAdapter() {
        STYLEABLE_ATTRS_01 = new RectF();
        // Inset the arc bounds by a multiple of the stroke width, shifted down by the top offset
        float f = bluetoothAdapter * 1.7f;
        // With stroke 48, f is 81.6, so the box spans (81.6, 126.6) to (wakeLock - 81.6, handler -
        // 81.6): the second setSize argument sets the right edge, the first the bottom.
        STYLEABLE_ATTRS_01.set(f, f + collectInfo, wakeLock - f, handler - f);
    }

    private void handler() {
        device();
    }

    @Override
    public void setSize(int handler, int wakeLock) {
        this.wakeLock = wakeLock;
        this.handler = handler;
        bluetoothAdapter();
    }

    @Override
    public void setColor(int color) {
        this.STYLEABLE_ATTRS_03 = color;
        // Updates the live Paint too, so the next draw uses the new color.
        STYLEABLE_ATTRS_02.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Angles run clockwise from three o'clock, so 270 starts at the top; the 359.8 sweep stops
        // just short of a closed ring.
        canvas.drawArc(STYLEABLE_ATTRS_01, STYLEABLE_ATTRS_04, context, false, STYLEABLE_ATTRS_02);
    }
}
