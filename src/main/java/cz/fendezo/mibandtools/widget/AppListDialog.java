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

    private Function<AppInfo, String> STYLEABLE_ATTRS_01;

    /**
     * Leaving this null keeps the loader's own order.
     */
    public AppListDialog withStyleAttrs(Function<AppInfo, String> STYLEABLE_ATTRS_01) {

            this.STYLEABLE_ATTRS_01 = STYLEABLE_ATTRS_01;

        return this;
    }

    public void showWithDismiss(Context STYLEABLE_ATTRS_03, Event2.ItemSelectListener<AppInfo> STYLEABLE_ATTRS_04) {

            // Uses a dismiss listener that does nothing.
            show(STYLEABLE_ATTRS_03, STYLEABLE_ATTRS_04, AppListDialog::onDismiss);
    }

    public void show(Context STYLEABLE_ATTRS_03, Event2.ItemSelectListener<AppInfo> STYLEABLE_ATTRS_04, DialogInterface.OnDismissListener listener) {
        AppInfoListAdapter<AppInfo> adapter = new AppInfoListAdapter<>(STYLEABLE_ATTRS_03, R.layout.widget_list_application, null);
        adapter.setTextExtractor(AppListDialog::label);


        List<AppInfo> applications = AppListLoader.loadApps(STYLEABLE_ATTRS_03, null, false, true);

        if (STYLEABLE_ATTRS_01 != null) {
            // With a sort key set, the list is ordered by that key and then reversed, so it ends
            // up in descending order.
            Collections.sort(applications, Comparator.comparing(STYLEABLE_ATTRS_01));
            Collections.reverse(applications);
        }

        adapter.setItems(applications);

        MaterialDialog dialog = new MaterialDialog.Builder(STYLEABLE_ATTRS_03)
                .negativeText(R.string.cancel)
                .customView(R.layout.widget_custom_recycler_view_dialog, false)
                .dismissListener(listener)
                .build();

        // This is attached after create() because the listener captures the dialog it has to
        // dismiss.
        adapter.setItemSelectListener(app -> dispatchResult(STYLEABLE_ATTRS_04, dialog, app));

        adapter.showDialog(dialog, R.id.widget_custom_recycler_view, R.id.widget_custom_recycler_view_filter);
    }

    private static String label(final AppInfo app) {

            // A null entry gets a null label.
            return app == null ? null : app.getApplicationName();
    }

    // Passes the picked application on to the callback, then closes the dialog.
    private static void dispatchResult(Event2.ItemSelectListener<AppInfo> callback, MaterialDialog dialog, AppInfo app) {

            // The callback fires only for a non-null app with a non-empty package name. The dialog
            // is dismissed either way, so a bad pick just closes it.
            if (app != null && StringHelper.isNotEmpty(app.getPackageName()) && callback != null) {
                callback.onSelected(app);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    private static void onDismiss(DialogInterface o) {
    }
}
