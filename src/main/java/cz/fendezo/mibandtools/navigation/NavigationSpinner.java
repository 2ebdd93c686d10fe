/*
 * Shows a custom spinner in an AppCompatActivity's action bar and, when it is tapped, opens a
 * PopupMenu that a caller-supplied listener fills. The static helpers look the spinner up by id to
 * enable it, attach it as the action bar's custom view, or hide that custom view, and each does
 * nothing when the activity is not an AppCompatActivity. One static popup is shared by all
 * instances, so opening a new menu dismisses the previous one, and dismissPopup closes and clears
 * it.
 */
package cz.fendezo.mibandtools.navigation;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import cz.fendezo.amazfittools.R;

public class NavigationSpinner extends AppCompatSpinner {

    /**
     * Static, so at most one popup is tracked at a time; it is cleared only by dismissPopup, not
     * when the menu closes on its own.
     */
    private static PopupMenu sPopup;

    private PopupListener listener;

    public NavigationSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setSpinnerEnabled(FragmentActivity activity, boolean enabled) {
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        NavigationSpinner spinner = (NavigationSpinner) ((AppCompatActivity) activity).findViewById(R.id.navigation_spinner);
        if (spinner != null) {
            spinner.setEnabled(enabled);
        }
    }

    public static NavigationSpinner inflateSpinner(FragmentActivity activity, PopupListener listener) {
        if (!(activity instanceof AppCompatActivity)) {
            return null;
        }

        AppCompatActivity spinnerHost = (AppCompatActivity) activity;
        if (spinnerHost.getSupportActionBar() != null) {
            // Setting the custom view adds the spinner layout to the view tree, which is why the
            // findViewById below can find it.
            spinnerHost.getSupportActionBar().setCustomView(R.layout.navigation_spinner);
            spinnerHost.getSupportActionBar().setDisplayShowCustomEnabled(true);

            NavigationSpinner spinner = (NavigationSpinner) spinnerHost.findViewById(R.id.navigation_spinner);
            if (spinner != null) {
                return spinner.setListener(listener);
            }
        }

        // Reached when there is no support action bar or the inflated layout has no view with that
        // id.
        return null;
    }

    public static void disableSpinner(FragmentActivity activity) {
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity spinnerHost = (AppCompatActivity) activity;
        if (spinnerHost.getSupportActionBar() != null) {
            // Only hides the custom view; the spinner and its listener stay attached and reappear
            // if it is shown again.
            spinnerHost.getSupportActionBar().setDisplayShowCustomEnabled(false);
        }
    }

    public static void dismissPopup() {
        if (sPopup != null) {
            sPopup.dismiss();
            sPopup = null;
        }
    }

    public NavigationSpinner setListener(PopupListener listener) {
        this.listener = listener;
        return this;
    }

    // Opens a popup menu that the listener fills; shown only when it has visible items.
    @Override
    public boolean performClick() {
        if (listener == null) {
            // The click is still reported as handled, but no popup opens.
            return true;
        }

        final ContextThemeWrapper popupContext = new ContextThemeWrapper(getContext(), R.style.Theme_AppCompat_Light);
        if (sPopup != null) {
            sPopup.dismiss();
        }
        sPopup = new PopupMenu(popupContext, this);

        // The listener receives an empty menu and adds the items.
        listener.onItemSelected(sPopup);

        if (sPopup.getMenu().hasVisibleItems()) {
            sPopup.show();
        }

        return true;
    }

    public interface PopupListener {
        void onItemSelected(PopupMenu popupMenu);
    }

}
