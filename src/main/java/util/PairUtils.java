package util;

import android.util.Pair;

import java.util.List;

public class PairUtils {

    public interface Matcher<F, S> {
        boolean matches(F first, S second);
    }

    /**
     * The index of the first pair the matcher accepts, or -1.
     */
    public static <F, S> int indexOf(List<Pair<F, S>> pairs, Matcher<F, S> matcher) {
        for (int i = 0; i < pairs.size(); i++) {
            if (matcher.matches(pairs.get(i).first, pairs.get(i).second)) {
                return i;
            }
        }
        return -1;
    }
}
