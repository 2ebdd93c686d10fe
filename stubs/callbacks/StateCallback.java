/* Stand-in for the state-restoring callback that ParcelableStateHolder implements: restores a view's saved state. */
package callbacks;

import android.os.Parcelable;
import android.view.View;

public interface StateCallback {
    void restoreState(View view, Parcelable savedState);
}
