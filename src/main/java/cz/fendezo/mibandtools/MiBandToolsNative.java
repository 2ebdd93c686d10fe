/*
 * Loads tools-jni when the class initializes and exposes its native shared-key derivation.
 */
package cz.fendezo.mibandtools;

public class MiBandToolsNative {

    static {
        System.loadLibrary("tools-jni");
    }

    public static native byte[] getSharedKey(byte[] opponentPublicKey, byte[] myPrivateKey);
}
