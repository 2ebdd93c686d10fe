/*
 * Draws a bitmap centred in the view: onSizeChanged stores the size and computes the top-left
 * offset, then each draw rescales the held bitmap to 64x64, replacing it, and paints it at that
 * offset.
 */
package overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapIcon implements Overlay {

    private int left;
    private int height;
    private int top;
    private int width;

    private Bitmap bitmap;

    public BitmapIcon(Bitmap source) {
        bitmap = source;
    }

    // The icon is always drawn at a fixed 64x64 size
    private void scaleBitmap() {
        bitmap = Bitmap.createScaledBitmap(bitmap, 64, 64, false);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.height = height;
        this.width = width;
        // Centres a 64-pixel span, for example width 200 gives (200 - 64) / 2 = 68.
        left = (width - 64)/2;
        top = (height - 64)/2;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // Before any onSizeChanged call, left and top are still 0, so the icon lands in the
        // top-left corner.
        scaleBitmap();
        canvas.drawBitmap(bitmap, left, top, new Paint());
    }
}
