/*
 * Keeps a static counter and window start time per key. tryAcquire uses them to admit and record
 * calls, while isLimited only tests without recording. reset drops one key or all of them.
 */
package util;

import android.os.SystemClock;
import android.util.Pair;

import android.support.v4.util.SimpleArrayMap;

public class RateLimiter {
  private static final SimpleArrayMap<String, Pair<Integer, Long>> ENTRIES = new SimpleArrayMap<>();

  // Allows up to `count` calls per key within `frequency` seconds; `update` records the call.
  private static boolean check(String key, int count, int frequency, boolean update) {
    try {
      if (!ENTRIES.containsKey(key)) {
        if (update) {
          ENTRIES.put(key, new Pair<>(1, SystemClock.elapsedRealtime()));
        }
        return true;
      }
      Pair<Integer, Long> pair = ENTRIES.get(key);
      long elapsedInterval = Math.abs(SystemClock.elapsedRealtime() - pair.second);
      // Once the window has passed, a new window starts now with a count of 1.
      if (elapsedInterval >= frequency * 1000L) {
        if (update) {
          ENTRIES.put(key, new Pair<>(1, SystemClock.elapsedRealtime()));
        }
        return true;
      }
      // The window start stays fixed, so with count 3 and frequency 10, a fourth call within 10
      // seconds of the first is refused.
      if (pair.first + 1 > count) {
        return false;
      }

      if (update) {
        ENTRIES.put(key, new Pair<>(pair.first + 1, pair.second));
      }
      return true;
    } catch (Throwable x) {
      return true;
    }
  }

  public static boolean isLimited(String key, int count, int frequency) {
    return !check(key, count, frequency, false);
  }

  public static boolean tryAcquire(String key, int count, int frequency) {
    return check(key, count, frequency, true);
  }

  public static void reset(String key) {
    try {
      // An empty key clears every entry.
      if (StringHelper.isEmpty(key)) {
        ENTRIES.clear();
      } else {
        ENTRIES.remove(key);
      }
    } catch (Throwable x) {
      return;
    }
  }
}
