package drawer;

/**
 * A screen shown beside the navigation drawer. The drawer puts its title and subtitle in the
 * action bar; a null title shows as empty and a null subtitle falls back to the app name.
 */
public interface DrawerContentFragment {

    CharSequence getTitle();

    default CharSequence getSubtitle() {
        return null;
    }

    /**
     * Returning false makes the home button do nothing while this screen is shown, instead of
     * popping the back stack.
     */
    default boolean isNavigationHandled() {
        return true;
    }
}
