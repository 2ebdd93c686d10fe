package progress;

import android.graphics.Canvas;

/**
 * setSize takes height before width, unlike the usual width-then-height order.
 */
public interface ProgressRenderer {

    /** When the view's size changed */
    public void setSize(int height, int width);

    /** When the color has been changed */
    public void setColor(int color);

    /** Passing the canvas to draw */
    public void draw(Canvas canvas);

}
