/*
 * Checks whether a package is signed by a known signature, and keeps one shared verifier built
 * from the application context. matchSignature accepts only single-signature packages and compares
 * their bytes with each candidate in order. getInstance runs one-time setup under a class lock.
 */
package fenrotor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public class SignatureVerifier {
    private static SignatureVerifier instance = null;
    private final Context context;

    private SignatureVerifier(Context context) {
        // Storing the application context keeps the static instance from referencing the caller's
        // context.
        this.context = context.getApplicationContext();
    }

    private static SignatureConfig.KnownSignature matchSignature(PackageInfo packageInfo, SignatureConfig.KnownSignature... knownSignatures) {
        if (packageInfo.signatures == null) {
            return null;
        }
        // Any count other than one, including an empty array, yields null.
        if (packageInfo.signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        SignatureBytes signatureBytes = new SignatureBytes(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < knownSignatures.length; i++) {
            if (knownSignatures[i].equals(signatureBytes)) {
                return knownSignatures[i];
            }
        }
        return null;
    }

    public static SignatureVerifier getInstance(Context context) {
        // This load runs on every call and outside the lock; only init and construction happen
        // once.
        SignatureConfig.KnownSignature.load(context);
        synchronized (SignatureVerifier.class) {
            if (instance == null) {
                SignatureLoader.init(context);
                instance = new SignatureVerifier(context);
            }
        }
        return instance;
    }

    // When checkAllKnown is false, only the first known signature is accepted.
    public static boolean isValidSignature(PackageInfo packageInfo, boolean checkAllKnown) {
        if (packageInfo != null && packageInfo.signatures != null) {
            // With checkAllKnown false, a package matching a later list entry returns false.
            SignatureConfig.KnownSignature matchedSignature = checkAllKnown ? matchSignature(packageInfo, SignatureList.KNOWN_SIGNATURES) : matchSignature(packageInfo, SignatureList.KNOWN_SIGNATURES[0]);
            if (matchedSignature != null) {
                return true;
            }
        }
        return false;
    }
}
