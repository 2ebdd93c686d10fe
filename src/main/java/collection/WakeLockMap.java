/*
 * Extends ParcelReader so entry lookups come from a private HashMap, and removal clears a key from
 * both the parent and that map.
 */
package collection;

import java.util.HashMap;

public class WakeLockMap<K, V> extends ParcelReader<K, V> {

    private HashMap<K, ParcelReader.Entry<K, V>> wakeLock = new HashMap<>();

    public boolean contains(K key) {
        return wakeLock.containsKey(key);
    }

    @Override
    public V remove(K key) {
        V value = super.remove(key);
        // Dropping the local key after the parent removal makes contains return false afterward.
        wakeLock.remove(key);
        return value;
    }

    @Override
    protected ParcelReader.Entry<K, V> getEntry(K key) {
        return wakeLock.get(key);
    }
}
