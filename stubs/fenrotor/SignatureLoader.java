/* Stand-in for Google Play services' loader of its known certificates, as SignatureVerifier calls it once: keeps the application context they are loaded with. */
package fenrotor;

import android.content.Context;

final class SignatureLoader {

    private static Context context;

    private SignatureLoader() { }

    static synchronized void init(Context context) {
        if (SignatureLoader.context == null) {
            SignatureLoader.context = context.getApplicationContext();
        }
    }
}
