package util;

import android.annotation.TargetApi;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class PreferencesCompat {
	/**
	 * Reads a string set, falling back to a JSON array stored as a string.
	 *
	 * @see android.content.SharedPreferences#getStringSet(String, Set)
	 */
	public static Set<String> getStringSet(SharedPreferences prefs, String key, Set<String> defValues) {
		try {
			// getStringSet throws ClassCastException when the key holds another type; that value
			// is then read as a JSON array string.
			return prefs.getStringSet(key, defValues);
		}
		catch (ClassCastException e) {
			return readJsonStringSet(prefs, key, defValues);
		}
	}

	/**
	 * Stores a string set, removing a conflicting value of another type first.
	 *
	 * @see android.content.SharedPreferences.Editor#putStringSet(String, Set)
	 */
	public static void putStringSet(SharedPreferences.Editor editor, String key, Set<String> value) {
		// Each failed put removes the key and retries; the loop ends only once putStringSet
		// returns without throwing.
		while (true) {
			try {
				editor.putStringSet(key, value);
				break;
			}
			catch (ClassCastException e) {
				editor.remove(key);
			}
		}
	}

	/**
	 * Apply changes to the current Editor so that the data will be committed later.
	 */
	@TargetApi(9)
	public static void apply(SharedPreferences.Editor editor) {
		editor.apply();
	}

	private static Set<String> readJsonStringSet(SharedPreferences prefs, String key, Set<String> defValues) {
		String json = prefs.getString(key, null);
		if (json == null) {
			return defValues;
		}

		try {
			// Duplicate entries collapse, so ["a","a","b"] yields a two-element set.
			Set<String> set = new HashSet<String>();
			JSONArray a = new JSONArray(json);
			for (int i = 0, len = a.length(); i < len; i++) {
				set.add(a.getString(i));
			}
			return set;
		}
		catch (JSONException e) {
			e.printStackTrace();
			return defValues;
		}
	}
}
