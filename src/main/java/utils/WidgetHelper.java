/*
 * Static Android UI helpers that answer fragment manager queries, bring up the keyboard for dialog
 * input fields, widen the navigation drawer's left drag zone through reflection, and render views
 * into bitmaps sized from app widget options. The keyboard path runs from SELECT_ALL_ON_SHOW
 * through selectAllOnShow and focusAndShowKeyboard to showSoftInputIfFocused, which posts
 * showSoftInput. createWidgetBitmap sets a square minimum size on the view and then hands it to
 * captureView. Most helpers catch Throwable and return 0, null or false instead of throwing.
 */
package utils;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import cz.fendezo.mibandtools.navigation.NavigationDrawer;

import java.lang.reflect.Field;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

public class WidgetHelper {

    /**
     * Meant to be passed to a dialog's setOnShowListener, so the input text is selected and the
     * keyboard requested each time the dialog appears.
     */
    public static DialogInterface.OnShowListener SELECT_ALL_ON_SHOW = di -> selectAllOnShow(di);

    /**
     * Display width in pixels times scale, truncated by the int cast: a width of 1080 and a scale
     * of 0.2 give 216. Returns 0 for a null activity or any error, so callers treat 0 as
     * "unknown".
     */
    public static int scaledDisplayWidth(Activity activity, float scale) {
        if (activity != null) {
            try {
                Point displaySize = new Point();
                //noinspection ConstantConditions
                activity.getWindowManager().getDefaultDisplay().getSize(displaySize);

                return (int) (displaySize.x * scale);
            } catch (Throwable ignored) {
            }
        }
        return 0;
    }

    /**
     * Counts only non-null slots in the manager's fragment list, so null entries do not raise the
     * count.
     */
    public static int countFragments(FragmentManager fm) {
        int count = 0;
        if (fm != null && fm.getFragments() != null) {
            List<Fragment> fragments = fm.getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                if (fragments.get(i) != null) {
                    count++;
                }
            }
        }
        return count;
    }

    //tymto sa vybere vsetek text po otvoreni dialogu..
    private static void selectAllOnShow(DialogInterface di) {
        try {
            // Acts only on a MaterialDialog that has an input field; any other dialog passes
            // through untouched, and errors are swallowed.
            if (di instanceof MaterialDialog && ((MaterialDialog) di).getContext() != null && ((MaterialDialog) di).getInputEditText() != null) {
                //noinspection ConstantConditions
                ((MaterialDialog) di).getInputEditText().selectAll();
                focusAndShowKeyboard(((MaterialDialog) di).getInputEditText());
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Focus is checked now, but the keyboard request runs later from the view's message queue,
     * after the current UI work finishes.
     */
    private static void showSoftInputIfFocused(final View view) {
        if (view != null && view.getContext() != null) {
            try {
                //ak focus este nebol prepnuty.. zobrazim keyboard
                if (view.isFocused()) {
                    //v novom handleri
                    view.post(() -> showSoftInput(view));
                }
            } catch (Throwable ignored1) {
            }
        }
    }

    /**
     * Inflates with no parent through the application context's inflater, so the passed context
     * only supplies that application context; returns null only when the context is null.
     */
    public static View inflateLayout(Context context, int layoutResourceId) {
        if (context == null) {
            return null;
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        return layoutInflater.inflate(layoutResourceId, null);
    }

    /**
     * A null manager counts as zero entries, which makes isBackStackEmpty report true for it.
     */
    public static int countBackStack(final FragmentManager fm) {
        if (fm == null) {
            return 0;
        }

        //noinspection ConstantConditions
        return fm.getBackStackEntryCount();
    }

    /**
     * Walks the list from the end and first looks for currentFragment, then returns the next
     * non-null entry toward the start that is not a NavigationDrawer. For [A, Drawer, current],
     * index 2 matches, Drawer at index 1 is skipped, and A is returned. Returns null if current is
     * absent or nothing qualifies before it. Entries after current in the list are ignored.
     */
    public static Fragment findPreviousFragment(final FragmentManager fm, Fragment currentFragment) {
        if (fm != null && fm.getFragments() != null && currentFragment != null) {
            boolean currentFragmentFound = false;
            //noinspection ConstantConditions
            List<Fragment> fragmentsList = fm.getFragments();
            for (int i = fragmentsList.size() - 1; i >= 0; i--) {
                if (fragmentsList.get(i) != null) {
                    if (!currentFragmentFound && fragmentsList.get(i) == currentFragment) {
                        currentFragmentFound = true;
                    } else if (fragmentsList.get(i) != null && !(fragmentsList.get(i) instanceof NavigationDrawer)) {
                        // A second occurrence of the current fragment is skipped instead of being
                        // returned as its own predecessor.
                        if (fragmentsList.get(i) == currentFragment) {
                            continue;
                        }
                        if (currentFragmentFound) {
                            return fragmentsList.get(i);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the last non-null entry in list order, or null for a null manager or a list of only
     * nulls.
     */
    public static Fragment findLastFragment(final FragmentManager fm) {
        if (fm != null && fm.getFragments() != null) {
            //noinspection ConstantConditions
            List<Fragment> fragmentsList = fm.getFragments();
            for (int i = fragmentsList.size() - 1; i >= 0; i--) {
                if (fragmentsList.get(i) != null) {
                    return fragmentsList.get(i);
                }
            }
        }

        return null;
    }

    public static void tryPopBackStack(final FragmentManager fm) {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, not just the top one.
            // Any exception is swallowed.
            if (fm != null && fm.getBackStackEntryCount() > 0) {
                //noinspection ConstantConditions
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Throwable ignored) {
        }
    }

    public static boolean isBackStackEmpty(final FragmentManager fm) {
        return countBackStack(fm) == 0;
    }

    /**
     * Callers check the view for null before this runs. SHOW_IMPLICIT asks for the keyboard as a
     * hint, not a forced display.
     */
    private static void showSoftInput(final View et) {
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Requests focus first. If the window already has focus, the keyboard comes up at once.
     * Otherwise a listener waits for the window to gain focus, shows the keyboard, and removes
     * itself. Focus-loss events leave it registered.
     */
    public static void focusAndShowKeyboard(final View et) {
        if (et != null && et.getContext() != null) {
            try {
                et.requestFocus();
                if (et.hasWindowFocus()) {
                    //okamzite ukazem klavesnicu
                    showSoftInputIfFocused(et);
                } else if (et.getViewTreeObserver() != null) {
                    //caka sa kym bude mat okno focus
                    et.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                        @Override
                        public void onWindowFocusChanged(boolean hasFocus) {
                            if (hasFocus) {
                                showSoftInputIfFocused(et);
                                et.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                            }
                        }
                    });
                }
            } catch (Throwable t) {
            }
        }
    }

    public static boolean setDrawerEdgeSize(Activity activity, DrawerLayout layout, float edgeSizeScale) {
        // Runs only below API 29. It reads the private mLeftDragger of DrawerLayout and its
        // ViewDragHelper's mEdgeSize. The edge only grows: at 20 px with width 1080 and scale 0.1,
        // it becomes max(20, 108) = 108. A 0 from scaledDisplayWidth keeps the old size.
        if (activity != null && layout != null && !(Build.VERSION.SDK_INT >= 29)) {
            try {
                Field mLeftDraggerField = layout.getClass().getDeclaredField("mLeftDragger");
                mLeftDraggerField.setAccessible(true);
                ViewDragHelper mLeftDrag = (ViewDragHelper) mLeftDraggerField.get(layout);
                Field mEdgeSize = mLeftDrag.getClass().getDeclaredField("mEdgeSize");
                mEdgeSize.setAccessible(true);
                int edgeSize = mEdgeSize.getInt(mLeftDrag);
                mEdgeSize.setInt(mLeftDrag, Math.max(edgeSize, scaledDisplayWidth(activity, edgeSizeScale)));

                // True only after the field was written. It is false when the method is skipped or
                // reflection fails.
                return true;
            } catch (Throwable e) {

            }
        }

        return false;
    }

    public static Bitmap captureView(final View view) {
        if (view == null) {
            return null;
        }

        // Unspecified specs let the view take the size it wants, which includes any minimum width
        // and height set on it. If the view measures to zero width or height, Bitmap.createBitmap
        // throws.
        int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap createWidgetBitmap(final Context context, final AppWidgetManager appWidgetManager, final View view, final int appWidgetId) {
        if (context == null || view == null || appWidgetManager == null) {
            return null;
        }

        int maxSize = 0;

        // The option sizes are in dp, and a missing key reads as 0. If options are null, maxSize
        // stays 0 and the view is captured at its natural size.
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        if (options != null) {
            int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

            // Portrait example: minWidth 110 and maxHeight 180 give 180 dp.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                maxSize = Math.max(maxWidth, minHeight);
            } else {
                maxSize = Math.max(minWidth, maxHeight);
            }
        }

        float density = context.getResources().getDisplayMetrics().density;
        // The int times float result is truncated: 180 dp at density 2.625 gives 472.5, stored as
        // 472 px.
        maxSize *= density;

        // The square minimum makes the capture at least maxSize on both sides. Content that needs
        // more space can still make it larger.
        view.setMinimumWidth(maxSize);
        view.setMinimumHeight(maxSize);

        return WidgetHelper.captureView(view);
    }

    /**
     * Single-method callback that receives one item of type T, so a lambda can implement it.
     */
    public static interface ParcelReader<T> {
        void read(T item);
    }
}
