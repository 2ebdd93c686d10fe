/* Stand-in for Google Play services' Handler on a given Looper, under the name GoogleApiClientImpl uses: handler.LooperHandler. */
package handler;

import android.os.Looper;

public class ApiHandler extends LooperHandler {

    public ApiHandler(Looper looper) {
        super(looper);
    }
}
