/*
 * Draws progress as a dashed, anti-aliased arc on a Canvas, with its sweep set by progress divided
 * by max. The constructor builds the paint, but the arc bounds are only created in setSize, so
 * setSize must run before draw.
 */
package progress;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

public class ArcProgressView implements ProgressSettings {

    private int strokeWidth;
    private int width, height;
    private float max;
    private float strokeWeight;
    /**
     * Start angle in degrees; Android measures angles clockwise from three o'clock, so 270 starts
     * the arc at the top.
     */
    private float STYLEABLE_ATTRS_04 = 270;
    private int STYLEABLE_ATTRS_03;
    private Paint STYLEABLE_ATTRS_02;
    private RectF STYLEABLE_ATTRS_01;
    private float sweepAngle = 0;
    private int dashLength = 5;
    private int gapLength = 8;
    private float inset;
    private float topOffset = 45;

    public ArcProgressView(int color, float weight, float max, int size) {
        this.STYLEABLE_ATTRS_03 = color;
        this.strokeWeight = weight;
        this.max = max;
        this.strokeWidth = size;
        init();
    }

    private void initPaint() {
        STYLEABLE_ATTRS_02 = new Paint();
        STYLEABLE_ATTRS_02.setAntiAlias(true);
        STYLEABLE_ATTRS_02.setStrokeWidth(strokeWidth);
        STYLEABLE_ATTRS_02.setColor(STYLEABLE_ATTRS_03);
        STYLEABLE_ATTRS_02.setStyle(Paint.Style.STROKE);

        // Dashes of 5 pixels alternate with gaps of 8, and the pattern is offset by the gap
        // length.
        STYLEABLE_ATTRS_02.setPathEffect(new DashPathEffect(new float[]{dashLength, gapLength}, gapLength));
    }

    private void initRect() {
        STYLEABLE_ATTRS_01 = new RectF();
        // inset the arc bounds so the stroke is not clipped
        inset = strokeWidth * 1.7f;
        // With strokeWidth 10 the inset is 17, so the bounds run from (17, 62) to (width - 17,
        // height - 17).
        STYLEABLE_ATTRS_01.set(inset, inset + topOffset, width - inset, height - inset);
    }

    private void init() {
        initPaint();
    }

    @Override
    public void setSize(int h, int w) {
        this.height = h;
        this.width = w;
        initRect();
    }

    @Override
    public void setMax(float m) {
        // Only later setProgress calls use the new max; the current sweep keeps the old one.
        this.max = m;
    }

    @Override
    public void setColor(int color) {
        STYLEABLE_ATTRS_03 = color;
        STYLEABLE_ATTRS_02.setColor(STYLEABLE_ATTRS_03);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawArc(STYLEABLE_ATTRS_01, STYLEABLE_ATTRS_04, sweepAngle, false, STYLEABLE_ATTRS_02);
    }

    @Override
    public void setProgress(float p) {
        // Progress 50 with max 100 gives 179.9 degrees; a max of 0 gives an infinite or NaN sweep.
        sweepAngle = (p * 359.8f) / max;
    }

    @Override
    public void setStrokeWeight(float w) {
        this.strokeWeight = w;
    }
}
