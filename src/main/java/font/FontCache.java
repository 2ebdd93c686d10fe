package font;

import android.content.Context;
import android.graphics.Typeface;

import android.support.v4.util.SimpleArrayMap;

public class FontCache {
    private static final SimpleArrayMap<String, Typeface> STYLEABLE_ATTRS_01 = new SimpleArrayMap<>();

    /**
     * Creates or returns an existing typeface in the cache
     *
     * @param context  the context needed to get the AssetManager
     * @param fileName the asset filename
     * @return a valid typeface or null if it couldn't get created
     */
    public static Typeface getTypeface(Context context, String fileName) {
        // Locking makes the check and put one step, so concurrent callers create each typeface
        // once.
        synchronized (STYLEABLE_ATTRS_01) {
            if (!STYLEABLE_ATTRS_01.containsKey(fileName)) {
                // A failed load caches nothing and returns null, so later calls retry the asset.
                try {
                    // "a.ttf" loads "fonts/a.ttf".
                    final Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fileName));
                    STYLEABLE_ATTRS_01.put(fileName, typeface);
                    return typeface;
                } catch (RuntimeException ignored) {
                    // IGNORED
                    return null;
                }
            }

            return STYLEABLE_ATTRS_01.get(fileName);
        }
    }
}
