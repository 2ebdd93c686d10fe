/*
 * Keeps the context and routes both public setters through applyBackground, which throws a
 * NullPointerException here, so callers need a subclass that overrides it.
 */
package background;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

public class BaseBackgroundHelper implements ViewBackgroundApi {

    protected Context context;

    public BaseBackgroundHelper(Context context) {
        this.context = context;
    }

    @Override
    public void setViewBackground(View v, Drawable drawable) {
        applyBackground(v, drawable);
    }

    @Override
    public Drawable getDrawable(Context context, int resid) {
        // resid is resolved as a theme attribute of the passed context, not the stored one; the
        // one-entry array puts the result at index 0.
        TypedArray a = context.obtainStyledAttributes(new int[]{resid});
        Drawable drawable = a.getDrawable(0);
        // The TypedArray is recycled only after the drawable has been read from it.
        a.recycle();
        return drawable;
    }

    // Implemented by the API-level specific subclasses.
    @Override
    public void applyBackground(View v, Drawable drawable) {
        throw null;
    }

    @Override
    public void setImageButtonBackground(ImageButton imageButton, int id) {
        applyBackground(imageButton, context.getResources().getDrawable(id));
    }
}
