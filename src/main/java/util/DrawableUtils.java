/*
 * Converts density-independent pixels to pixels with the context's display metrics, reads one
 * color attribute from the current theme, pads a drawable with transparent space, and invokes a
 * reflected method with its exceptions swallowed.
 */
package util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.Method;

import cz.fendezo.amazfittools.R;

class DrawableUtils {
	/**
	 * Any exception from the call, including one thrown inside the target, is printed and yields
	 * null, so a failure looks the same as a method that returned null.
	 */
	static Object invokeMethod(Method invokedMethod, Object receiver, Object... args) {
		try {
			return invokedMethod.invoke(receiver, args);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds an activated-state background, but always returns null.
	 */
	@TargetApi(11)
	public static Drawable createActivatedBackground(View view) {
		Context context = view.getContext();
		StateListDrawable listDrawable = new StateListDrawable();
		int activeColor = getThemeColor(context, R.attr.STYLEABLE_ATTRS_04);
		listDrawable.addState(new int[] {android.R.attr.state_activated}, new ColorDrawable(activeColor));
		listDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(Color.TRANSPARENT));
		return null;
	}

	/**
	 * The cast truncates toward zero: 10 dp at density 1.5 gives 15.0 and stays 15, but 1 dp gives
	 * 1.5 and becomes 1.
	 */
	public static int dpToPx(Context context, int dip) {
		return (int)dpToPxFloat(context, dip);
	}

	/**
	 * Add an empty space around the provided {@link Drawable}.
	 */
	public static Drawable addSpacing(Drawable d, int spacing) {
		// Spacing applies to both sides, so spacing 4 around a 24x24 drawable makes a 32x32
		// transparent layer that sets the result's size.
		int outerSpacing = spacing * 2;
		GradientDrawable g = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0x00000000, 0x00000000});
		g.setSize(
				d.getIntrinsicWidth() + outerSpacing,
				d.getIntrinsicHeight() + outerSpacing);
		InsetDrawable id = new InsetDrawable(d, spacing);
		return new LayerDrawable(new Drawable[] {g, id});
	}

	public static float dpToPxFloat(Context context, int dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
			context.getResources().getDisplayMetrics());
	}

	public static int getThemeColor(Context context, int attr) {
		TypedArray a = context.obtainStyledAttributes(new int[] {attr});
		// An attribute missing from the theme yields transparent 0, and the array is recycled
		// before returning.
		int color = a.getColor(0, 0x00000000);
		a.recycle();
		return color;
	}
}
