/* Stand-in for the support library's SafeIterableMap (its Entry is not public), as WakeLockMap extends it: entries by key, looked up with getEntry and removed with remove. */
package collection;

import java.util.ArrayList;
import java.util.List;

public class ParcelReader<K, V> {

    private final List<Entry<K, V>> entries = new ArrayList<>();

    /** The entry of that key, or null. */
    protected Entry<K, V> getEntry(K key) {
        for (Entry<K, V> entry : entries) {
            if (entry.key.equals(key)) return entry;
        }
        return null;
    }

    /** Removes the key's entry; returns its value, or null when there was none. */
    public V remove(K key) {
        Entry<K, V> entry = getEntry(key);
        if (entry == null) return null;
        entries.remove(entry);
        return entry.value;
    }

    public static class Entry<K, V> {
        final K key;
        final V value;

        Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }
}
