package cz.fendezo.mibandtools.service;

public class KeyUtils {

    /**
     * An encryption key is 16 bytes, written as 32 hex digits.
     */
    public static boolean isValid(String key) {
        return key != null && key.matches("[0-9a-fA-F]{32}");
    }
}
