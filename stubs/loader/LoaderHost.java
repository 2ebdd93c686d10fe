/* Stand-in for Google Play services' loader host, as LoaderWrapper names it: LoaderExecutor, told its loader's id and the state to restore, and its Callbacks. */
package loader;

import android.os.Bundle;

public final class LoaderHost {

    private LoaderHost() { }

    public interface LoaderExecutor {
        void setLoaderId(int loaderId);

        void restoreState(Bundle inState);

        interface Callbacks {
            void setLoaderId(int loaderId);

            void restoreState(Bundle inState);
        }
    }
}
