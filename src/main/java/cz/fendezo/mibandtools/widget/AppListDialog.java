/*
 * Shows a dialog listing applications loaded from AppListLoader and hands the one the user picks
 * to a caller callback. Call withSortKey before show for it to affect ordering. show builds the
 * adapter, loads and optionally sorts the list, builds the MaterialDialog, and wires item
 * selection to dispatchResult, which forwards the pick and dismisses the dialog.
 */
package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.content.DialogInterface;

import cz.fendezo.amazfittools.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import util.StringHelper;
import apps.AppListLoader;

import model.AppInfo;

import adapter.Event2;
import adapter.AppInfoListAdapter;

public class AppListDialog {

    /**
     * While null, show keeps the loader's order unchanged.
     */
    private Function<AppInfo, String> sortKey;

    public AppListDialog withSortKey(Function<AppInfo, String> sortKey) {

            this.sortKey = sortKey;

        return this;
    }

    public void showWithDismiss(Context context, Event2.ItemSelectListener<AppInfo> selectListener) {

            // Passes a no-op listener, so closing the dialog triggers nothing extra.
            show(context, selectListener, AppListDialog::onDismiss);
    }

    public void show(Context context, Event2.ItemSelectListener<AppInfo> selectListener, DialogInterface.OnDismissListener listener) {
        AppInfoListAdapter<AppInfo> adapter = new AppInfoListAdapter<>(context, R.layout.widget_list_application, null);
        adapter.setTextExtractor(AppListDialog::label);


        List<AppInfo> applications = AppListLoader.loadApps(context, null, false, true);

        if (sortKey != null) {
            // Ascending sort followed by reverse gives descending order by key; e.g. keys "a",
            // "c", "b" end up as "c", "b", "a".
            Collections.sort(applications, Comparator.comparing(sortKey));
            Collections.reverse(applications);
        }

        adapter.setItems(applications);

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .negativeText(R.string.cancel)
                .customView(R.layout.widget_custom_recycler_view_dialog, false)
                .dismissListener(listener)
                .build();

        // The lambda captures the built dialog so a selection can dismiss it.
        adapter.setItemSelectListener(app -> dispatchResult(selectListener, dialog, app));

        adapter.showDialog(dialog, R.id.widget_custom_recycler_view, R.id.widget_custom_recycler_view_filter);
    }

    private static String label(final AppInfo app) {

            // A null app yields a null label rather than throwing.
            return app == null ? null : app.getApplicationName();
    }

    // Passes the picked application on to the callback, then closes the dialog.
    private static void dispatchResult(Event2.ItemSelectListener<AppInfo> callback, MaterialDialog dialog, AppInfo app) {

            // The callback fires only for a non-null app with a non-empty package name, but the
            // dialog is still dismissed in every case.
            if (app != null && StringHelper.isNotEmpty(app.getPackageName()) && callback != null) {
                callback.onSelected(app);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    /**
     * Does nothing; it is the default dismiss listener used by showWithDismiss.
     */
    private static void onDismiss(DialogInterface o) {
    }
}
