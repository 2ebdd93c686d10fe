/*
 * Draws a circular colour wheel and lets the user pick a colour by dragging a round thumb over it.
 * The angle around the centre gives the hue and the distance from the centre gives the saturation,
 * while brightness is set only through setColorAt and is shown as a dark overlay. Touches are
 * turned into centre-relative coordinates and pass through handleTouch into updateSelection, which
 * stores the thumb position, recomputes hue and saturation, recolours the thumb, redraws, and
 * notifies the listener for touch-driven changes. The centre and radius come from onSizeChanged,
 * so thumb positions depend on layout having run. A quick tap on the thumb reports the colour and
 * dismisses the attached dialog.
 */
package cz.fendezo.mibandtools.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class ColorSelectorCircle extends View {
    private float centerY;
    private float centerX;
    private float radius;
    /**
     * With null positions the seven stops are spread evenly, so neighbouring colours sit 60
     * degrees apart and red closes the circle at both ends.
     */
    private final static int[] sweepColors = new int[]{Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}; //the colours/angles needed for the hue-sweep
    private boolean touched = false; //Flag to say if we're touching the view
    // Thumb selector
    private float thumbX; //The point where we touched the thumb
    /**
     * Like thumbX, this is relative to the view centre and is set only when a press lands on the
     * thumb.
     */
    private float thumbY;
    private float indicatorY; //The current location of the indicator
    /**
     * Centre-relative, so a colour with saturation 0 puts the thumb exactly at the centre.
     */
    private float indicatorX;
    private long lastTapTime; //the last time the thumb was pressed
    /**
     * Held in degrees; after updateSelection it can be negative (from -270 to 90) because it is
     * wrapped only when converted to a colour.
     */
    private float hue;
    private float saturation;
    private float brightness; //HSV values
    private float thumbSize;
    private Paint huePaint; //The paints used to draw with
    private Paint shadePaint;
    private Paint thumbPaint;
    private Paint strokePaint;
    private int selectedColor; //Store the currently selected colour for dialog dismissing

    private ColorPickerDialog colorSelector;
    private ColorSelectorCircle.OnColorChangedListener listener;
    private Paint haloPaint;

    public ColorSelectorCircle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints();
    }

    private void updateThumbFromAnimator(ValueAnimator animation) {
        float x = (float) animation.getAnimatedValue("x");
        float y = (float) animation.getAnimatedValue("y");
        moveThumb(x, y);
    }

    public int getColor() {
        return thumbPaint.getColor();
    }

    protected int getMaxPadding() {
        return Math.max(
                Math.max(getPaddingLeft(), getPaddingRight()), Math.max(getPaddingTop(),
                        getPaddingBottom()));
    }

    protected void moveThumb(float x, float y) {
        updateSelection(x, y, false);
    }

    protected void animateThumbTo(float x, float y) {
        ValueAnimator xy = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("x", indicatorX, x),
                PropertyValuesHolder.ofFloat("y", indicatorY, y));
        xy.addUpdateListener(animation -> updateThumbFromAnimator(animation));
        xy.start();
    }

    protected void initPaints() {
        hue = ColorMath.normalizeHue(0.0f);
        saturation = ColorMath.clamp(1.0f, 0.0f, 1.0f);
        brightness = ColorMath.clamp(1.0f, 0.0f, 1.0f);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 64 dp to pixels, so at 320 dpi the thumb is 2 × 64 = 128 px across.
        thumbSize = (((float) metrics.densityDpi) / 160.0f) * 64.0f;

        huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(ColorMath.hsvToColor(hue, saturation, brightness));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(4.0f);

        // The gradient is centred on the origin because onDraw translates the canvas to the view
        // centre before drawing.
        huePaint.setShader(new SweepGradient(0.0f, 0.0f, sweepColors, null));
        shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Overlay that darkens the wheel as the brightness drops.
        haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The paint keeps its default black colour, so only the alpha changes: brightness 1 gives
        // alpha 0 (no darkening) and brightness 0.5 gives 127.
        haloPaint.setAlpha((int) ((1.0f - brightness) * 0xFF));
    }

    /**
     * Computes the thumb position from the colour's hue and saturation, scaled by the current
     * radius. Brightness and the halo are updated at once; hue and saturation are then re-derived
     * from the position. Neither path notifies the listener, because moveThumb passes fromTouch as
     * false.
     */
    public void setColorAt(int color, boolean animated) {
        final float hue = ColorMath.hueOf(color);
        final float saturation = ColorMath.saturationOf(color);

        // Hue 90 with saturation 0.5 and radius 234 gives x = 0 and y = 117, which is below the
        // centre in screen coordinates.
        float x = (float) Math.cos(Math.toRadians(hue)) * saturation * radius;
        float y = (float) Math.sin(Math.toRadians(hue)) * saturation * radius;

        // Scale the halo from 1 to 0 brightness.
        brightness = ColorMath.brightnessOf(color);
        haloPaint.setAlpha((int) ((1.0f - brightness) * 0xFF));

        if (animated) {
            animateThumbTo(x, y);
        } else {
            moveThumb(x, y);
        }
    }

    /**
     * Coordinates are in view pixels. A press outside both the thumb and the wheel leaves touched
     * false, so the moves that follow are ignored.
     */
    protected void handleTouch(int action, float x, float y) {
        final float cX = x - centerX, cY = y - centerY; //Get coordinates relative to the centre of the view
        final float distance = ColorMath.distance(cX, cY, 0, 0);

        switch (action) {
            case MotionEvent.ACTION_DOWN: //First finger has touched the screen
                // A press on the thumb only records the tap time, the current colour and the press
                // point; it does not move the selection.
                if (ColorMath.distance(cX, cY, indicatorX, indicatorY) < thumbSize / 2.0f) {
                    touched = true;
                    lastTapTime = System.currentTimeMillis();
                    selectedColor = ColorMath.hsvToColor(hue, saturation, brightness);
                    thumbX = cX;
                    thumbY = cY;
                } else if (ColorMath.distance(cX, cY, 0, 0) <= radius) {
                    touched = true;
                    updateSelection(cX, cY, true);
                }

                break;
            case MotionEvent.ACTION_UP: //Last finger has left the screen
                // Check if this was a quick tap on the thumb
                if (ColorMath.distance(cX, cY, indicatorX, indicatorY) < thumbSize / 2.0f &&
                        (System.currentTimeMillis() - lastTapTime) < 200 &&
                        ColorMath.distance(thumbX, thumbY, cX, cY) < thumbSize / 2.0f) {
                    if (colorSelector != null) { //If we have a dialog window to close
                        if (listener != null) {    // If we have a listener to notify, fire first.
                            listener.onColorChanged(selectedColor);
                        }
                        colorSelector.dismiss();
                    }

                }
                if (touched) {
                    touched = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched) {
                    double angle = ColorMath.angleOf(0, 0, cX, cY);
                    // Keeps the drag angle but clamps the distance to the radius: with radius 234,
                    // a finger 300 px out on a ray places the thumb at 234 on that ray, which
                    // gives saturation 1.
                    updateSelection((float) Math.cos(angle) * Math.min(distance, radius),
                            (float) Math.sin(angle) * Math.min(distance, radius), true);
                }
                break;
        }

    }

    protected void updateSelection(float x, float y, boolean fromTouch) {
        this.indicatorX = x;
        this.indicatorY = y;
        // For a point straight right of the centre the angle is 0; for a point straight below it,
        // the angle is -270 here, which hsvToColor wraps to 90.
        this.hue = (float) ColorMath.angleDegrees(0, 0, indicatorX, indicatorY);
        this.saturation = ColorMath.distance(0, 0, indicatorX, indicatorY) / radius;

        final int color = ColorMath.hsvToColor(hue, saturation, brightness);
        thumbPaint.setColor(color);


        // The thumb position and colour change here, so a redraw must be requested.
        invalidate();

        if (fromTouch) {
            if (listener != null) {
                listener.onColorChanged(color);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Everything after this is drawn relative to the centre, which matches the indicator
        // coordinates.
        canvas.translate(centerX, centerY);
        canvas.drawCircle(0, 0, radius, huePaint);
        // The white centre fading to transparent at the rim lowers saturation toward the middle,
        // matching saturation = distance / radius.
        canvas.drawCircle(0, 0, radius, shadePaint);

        // Drawn one pixel wider than the wheel, after the wheel layers and before the thumb, so
        // the darkening covers the wheel but not the thumb.
        canvas.drawCircle(0, 0, radius + 1.0f, haloPaint);

        canvas.drawCircle(indicatorX, indicatorY, thumbSize / 2.0f, thumbPaint);
        canvas.drawCircle(indicatorX, indicatorY, thumbSize / 2.0f, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int preferredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int preferredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The measure mode is not used; a 1080 × 1500 offer becomes a 1080 × 1080 square.
        int minDim = Math.min(preferredWidth, preferredHeight);
        setMeasuredDimension(minDim, minDim);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Recompute size information and reposition thumb accordingly.
        centerX = w / 2.0f;
        centerY = h / 2.0f;
        // Leaves room for half the thumb and half the stroke at the rim: a 600 px square with no
        // padding and a 128 px thumb gives 300 − 64 − 2 = 234.
        radius = Math.min(centerX, centerY) - getMaxPadding() - thumbSize / 2.0f -
                strokePaint.getStrokeWidth() / 2.0f;

        // Fall back to a usable radius when the padding leaves no room
        if (radius <= 0.0f) {
            // If centerX is above 128 the fallback is centerX − 64; otherwise it is fixed at 128.
            radius = centerX > 128.0f ? centerX - 64.0f : 128.0f;
        }

        // Re-places the thumb from the stored hue and saturation so the selection survives a
        // resize.
        indicatorX = (float) Math.cos(Math.toRadians(hue)) * saturation * radius;
        indicatorY = (float) Math.sin(Math.toRadians(hue)) * saturation * radius;

        RadialGradient brightness = new RadialGradient(0, 0, radius, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        shadePaint.setShader(brightness);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Convert coordinates to our internal coordinate system
        int[] viewCoords = new int[2];
        getLocationOnScreen(viewCoords);
        // Raw screen coordinates minus the view's on-screen position give view-local pixels, which
        // handleTouch then shifts to the centre.
        float x = event.getRawX() - viewCoords[0];
        float y = event.getRawY() - viewCoords[1];

        handleTouch(event.getAction(), x, y);
        // Returning true for every event keeps the view receiving the rest of the gesture after
        // the press.
        return true;
    }

    public void setColorSelector(ColorPickerDialog selector) {
        colorSelector = selector;
    }

    public void setOnColorChangedListener(ColorSelectorCircle.OnColorChangedListener listener) {
        this.listener = listener;
    }

    private static class ColorMath {
        /**
         * Returns the HSV components of a color.
         *
         * @return hue, saturation and value
         */
        public static float[] toHsv(int color) {
            float[] result = new float[3];
            Color.colorToHSV(color, result);
            return result;
        }

        public static double angleOf(float originX, float originY, float x, float y) {
            // Equivalent to atan2(y − originY, x − originX) shifted by a full turn, so results lie
            // between −3π/2 and π/2 radians.
            return -Math.atan2(originX - x, originY - y) - Math.PI / 2;
        }

        public static float brightnessOf(int color) {
            return toHsv(color)[2];
        }

        public static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }

        public static float distance(float startX, float startY, float endX, float endY) {
            return (float) Math.hypot(startX - endX, startY - endY);
        }

        public static int hsvToColor(float h, float s, float v) {
            return Color.HSVToColor(new float[]{normalizeHue(h), s, v});
        }

        public static float saturationOf(int color) {
            return toHsv(color)[1];
        }

        /**
         * Normalizes a hue value by wrapping it once by a full turn.
         *
         * @param h a hue value
         * @return the wrapped hue
         */
        public static float normalizeHue(float h) {
            // Wraps only once, so −90 becomes 270 but 725 becomes 365; exactly 360 is left as it
            // is.
            if (h > 360f) {
                h -= 360f;
            } else if (h < 0f) {
                h += 360f;
            }
            return h;
        }

        public static float angleDegrees(float originX, float originY, float x, float y) {
            return (float) Math.toDegrees(angleOf(originX, originY, x, y));
        }

        public static float hueOf(int color) {
            return toHsv(color)[0];
        }
    }

    /**
     * Callback interface to notify another object of a change of the colour.
     */
    public interface OnColorChangedListener {
        /**
         * Receives the selected colour as a packed ARGB int.
         */
        void onColorChanged(int color);
    }
}
