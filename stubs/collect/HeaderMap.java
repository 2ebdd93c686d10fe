/* Stand-in for the event-stream client's header map (collect.HeaderMap). */
package collect;

import java.util.LinkedHashMap;

/** Headers by name, in the order they came. */
public class HeaderMap<K, V> extends LinkedHashMap<K, V> {
}
