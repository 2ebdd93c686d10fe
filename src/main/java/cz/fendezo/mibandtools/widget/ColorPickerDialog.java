package cz.fendezo.mibandtools.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog showing the colour wheel: each colour picked on it goes to the listener, and a quick tap
 * on the wheel's thumb closes it.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorPickerDialog(Context context, final int color, final OnColorSelectedListener listener) {
        super(context);
        final ColorSelectorCircle circle = new ColorSelectorCircle(context, null);
        circle.setColorSelector(this);
        circle.setOnColorChangedListener(new ColorSelectorCircle.OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                if (listener != null) {
                    listener.onColorSelected(newColor);
                }
            }
        });
        setContentView(circle);
        // The wheel places the thumb by its radius, so the colour is set once it has been laid out.
        circle.post(new Runnable() {
            @Override
            public void run() {
                circle.setColorAt(color, false);
            }
        });
    }
}
