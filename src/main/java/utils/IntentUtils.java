package utils;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers for passing intents on.
 */
public class IntentUtils {

    /**
     * Copies into the target the extras named in the white list (none when the list is empty).
     *
     * @return the target
     */
    public static Intent copyExtras(Bundle extras, Intent target, String... whiteList) {
        if (extras == null || whiteList.length == 0) {
            return target;
        }
        Bundle copy = new Bundle(extras);
        List<String> names = Arrays.asList(whiteList);
        for (String key : new ArrayList<>(copy.keySet())) {
            if (!names.contains(key)) {
                copy.remove(key);
            }
        }
        return target.putExtras(copy);
    }
}
