/* Stand-in for the support library's ArrayMap under the name ResourceIndex uses: android.support.v4.util.ArrayMap. */
package collection;

import android.support.v4.util.ArrayMap;

public class AuthOutcome<K, V> extends ArrayMap<K, V> {
}
