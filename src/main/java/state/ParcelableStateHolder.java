/*
 * Pairs a state id with a StateCallback and passes restore requests on to that callback.
 */
package state;

import android.os.Parcelable;
import android.view.View;

import callbacks.StateCallback;

public class ParcelableStateHolder
        implements StateCallback {

    
    private final String stateId;
    
    private final StateCallback callback;
    
    private Parcelable state;

    
    /**
     * A null callback is accepted here and only fails, with a NullPointerException, when
     * restoreState runs.
     */
    public ParcelableStateHolder(final String stateId,
                                 final StateCallback stateRestoreCallback) {
        this.stateId = stateId;
        callback = stateRestoreCallback;
    }

    
    public String getStateId() {
        return stateId;
    }

    
    @Override
    public void restoreState(final View view,
                             final Parcelable savedState) {
        // View and saved state are passed through unchanged.
        callback.restoreState(view, savedState);
    }
}
