/* Stand-in for Google Play services' certificate data, as SignatureVerifier names it: KnownSignature, a signing certificate's bytes; certificates with equal bytes are equal. */
package fenrotor;

import android.content.Context;

import java.util.Arrays;

public final class SignatureConfig {

    private SignatureConfig() { }

    public abstract static class KnownSignature {

        private static Context context;

        /** Keeps the application context the known certificates are loaded with. */
        public static synchronized void load(Context context) {
            if (KnownSignature.context == null) {
                KnownSignature.context = context.getApplicationContext();
            }
        }

        abstract byte[] getBytes();

        @Override
        public boolean equals(Object o) {
            return o instanceof KnownSignature && Arrays.equals(getBytes(), ((KnownSignature) o).getBytes());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(getBytes());
        }
    }
}
