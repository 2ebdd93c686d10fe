package util;

import java.util.List;

import functional.Predicate;

/**
 * Lookups in the list of button profiles.
 */
public class ButtonProfileUtils {

    /**
     * @return the first item the predicate holds for, or null
     */
    public static <T> T find(List<T> items, Predicate<T> predicate) {
        if (items != null) {
            for (T item : items) {
                if (predicate.test(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static <T> boolean contains(List<T> items, Predicate<T> predicate) {
        return find(items, predicate) != null;
    }
}
