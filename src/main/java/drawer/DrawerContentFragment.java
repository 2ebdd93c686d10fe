package drawer;

import android.support.v4.app.Fragment;

/**
 * A screen shown beside the navigation drawer. The drawer puts its title and subtitle in the
 * action bar; a null title shows as empty and a null subtitle falls back to the app name.
 */
public class DrawerContentFragment extends Fragment {

    public CharSequence getTitle() {
        return null;
    }

    public CharSequence getSubtitle() {
        return null;
    }

    /**
     * Returning false makes the home button do nothing while this screen is shown, instead of
     * popping the back stack.
     */
    public boolean isNavigationHandled() {
        return true;
    }
}
