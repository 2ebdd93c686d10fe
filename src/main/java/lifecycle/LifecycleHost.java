/*
 * Describes a host that exposes its Activity, starts activities for a result code, and registers
 * and looks up Play services lifecycle callbacks by string tag.
 */
package lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleHost {
    void addCallback(String tag, LifecycleCallback callback);

    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);

    <T extends LifecycleCallback> T getCallback(String tag, Class<T> type);
}
