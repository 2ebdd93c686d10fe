/*
 * A single-method callback that receives a view together with a Parcelable state object.
 */
package ui;

import android.os.Parcelable;
import android.view.View;

public interface Listener {
	void onEvent(View view, Parcelable state);
}
