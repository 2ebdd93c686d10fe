package overlay;

import android.graphics.Canvas;

/**
 * Something drawn over a view: told the view's size, then drawn on its canvas.
 */
public interface Overlay {

    void onSizeChanged(int width, int height);

    void draw(Canvas canvas);
}
