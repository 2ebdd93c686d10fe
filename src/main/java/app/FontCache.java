/*
 * Loads a Typeface from the app's assets at fonts/<fontName>.ttf on its first request and then
 * reuses it from a static map keyed by font name, which all callers share.
 */
package app;

import android.content.Context;
import android.graphics.Typeface;

import android.support.v4.util.SimpleArrayMap;

public class FontCache {

    private static final SimpleArrayMap<String, Typeface> STYLEABLE_ATTRS_01 = new SimpleArrayMap<>();

    public static Typeface getTypeface(Context context, String fontName) {
        // Locking the map makes the check and the insert one step, so concurrent first calls for
        // the same name create only one Typeface; for example, a fontName of Bold loads
        // fonts/Bold.ttf just once.
        synchronized (STYLEABLE_ATTRS_01) {
            if (!STYLEABLE_ATTRS_01.containsKey(fontName)) {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", fontName));
                STYLEABLE_ATTRS_01.put(fontName, tf);
                return tf;
            }
            return STYLEABLE_ATTRS_01.get(fontName);
        }
    }
}
