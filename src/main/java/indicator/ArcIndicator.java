/*
 * Draws one stroked arc from 279 degrees, sweeping 341, inside a rectangle inset by the stroke
 * width. The Paint is built in the constructor, but the rectangle exists only after setSize, so
 * setSize must run before draw.
 */
package indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 弧形指示器
 */
public class ArcIndicator
        implements ArcSurface {


    private int strokeWidth = 4;

    //指示器画笔

    private Paint paint;

    //指示器弧形起始角度
    private int startAngle = 279;

    //指示器弧形角度
    private int sweepAngle = 341;

    /**
     * 构造
     */
    public ArcIndicator(int color) {
        this.color = color;
        init();
    }

    // 顶部偏移 = 线宽 * 该系数
    private float topScale = 11.0f;
    private int color;
    private RectF arcRect;

    /**
     * 初始化Paint
     */
    private void initPaint() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }


    /**
     * 测量大小
     */
    private void measure() {
        arcRect = new RectF();
        // With strokeWidth 4 and topScale 11, the top edge sits at 44 while the other edges are
        // inset 4; a 200 by 200 size gives the rect (4, 44, 196, 196).
        arcRect.set(strokeWidth,
                strokeWidth * topScale,
                width - strokeWidth,
                height - strokeWidth);
    }

    /**
     * 初始化
     */
    private void init() {
        initPaint();
    }

    private int height;
    private int width;

    /**
     * Takes height before width, and rebuilds the rectangle on every call.
     */
    @Override
    public void setSize(int height, int width) {
        this.width = width;
        this.height = height;
        measure();

    }

    @Override
    //绘制弧形
    public void draw(Canvas canvas) {
        // Passing false for useCenter draws only the curved stroke, not a pie wedge.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);
    }


    @Override
    public void setColor(int color) {
        this.color = color;
        // Updates the existing Paint, so the new color shows on the next draw.
        paint.setColor(this.color);
    }
}
