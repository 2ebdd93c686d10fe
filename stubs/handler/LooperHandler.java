/* Stand-in for Google Play services' Handler on a given Looper (the one its executors and clients post to). */
package handler;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }
}
