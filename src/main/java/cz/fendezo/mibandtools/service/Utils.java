/*
 * Small helpers for the service package: checking whether a string is an integer, converting
 * between bytes and hex, and reading a file from the app's files folder.
 */
package cz.fendezo.mibandtools.service;

import java.io.File;

import cz.fendezo.mibandtools.MiBandToolsApplication;
import utils.FileUtils;

public class Utils {

    /**
     * Checks the form only, an optional minus followed by digits, so null and "" give false.
     */
    public static boolean isNumeric(String value) {
        return value != null && value.matches("-?\\d+");
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Two hex digits make one byte; with an odd length the last digit is dropped, because
            // the length is halved and rounded down.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Each byte is written as two lowercase digits, unsigned: -1 gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * A file from the app's files folder, or null when it isn't there.
     */
    public static byte[] readFile(String name) {
        File file = new File(MiBandToolsApplication.getAppContext().getFilesDir(), name);
        return file.exists() ? FileUtils.readBytes(file) : null;
    }
}
