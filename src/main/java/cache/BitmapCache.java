/*
 * Lazily creates one shared BitmapCache and exposes its LruCache through static methods; getCache
 * returns null until setCache stores a cache.
 */
package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Holds a single bitmap cache that can be shared across the app.
 */
public class BitmapCache {
    private static BitmapCache sInstance;
    protected LruCache<String, Bitmap> lruCache;

    protected BitmapCache() {}

    public static LruCache<String, Bitmap> getCache() {
        return getInstance().lruCache;
    }

    public static BitmapCache getInstance() {
        BitmapCache instance = sInstance;
        if (instance != null) {
            return instance;
        }
        return sInstance = new BitmapCache();
    }

    /**
     * Every later getCache call sees this cache, because all callers share the one instance.
     */
    public static void setCache(LruCache<String, Bitmap> cache) {
        getInstance().lruCache = cache;
    }
}
