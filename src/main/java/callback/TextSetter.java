package callback;

import cz.fendezo.mibandtools.preference.EditTextPreference;

/**
 * Told of the text a preference's input dialog has accepted.
 */
public interface TextSetter {
    void onTextSet(EditTextPreference preference, String text);
}
