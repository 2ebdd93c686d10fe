package cz.fendezo.mibandtools.widget;

import android.content.Context;
import android.content.DialogInterface;

import cz.fendezo.amazfittools.R;

import java.util.List;

import apps.TextUtil;
import apps.AppListLoader;

import model.AppInfo;

import dialog.AlertDialogBuilder;

import stream.ListStream;

import event.Event1;

import adapter.Event2;
import adapter.AppInfoListAdapter;

public class AppListDialog {

    private Event1<AppInfo> STYLEABLE_ATTRS_01;

    /**
     * Leaving this null keeps the loader's own order.
     */
    public AppListDialog withStyleAttrs(Event1<AppInfo> STYLEABLE_ATTRS_01) {

            this.STYLEABLE_ATTRS_01 = STYLEABLE_ATTRS_01;

        return this;
    }

    public void showWithDismiss(Context STYLEABLE_ATTRS_03, Event2.Callback<AppInfo> STYLEABLE_ATTRS_04) {

            // Uses a dismiss listener that does nothing.
            show(STYLEABLE_ATTRS_03, STYLEABLE_ATTRS_04, AppListDialog::onDismiss);
    }

    public void show(Context STYLEABLE_ATTRS_03, Event2.Callback<AppInfo> STYLEABLE_ATTRS_04, DialogInterface.OnDismissListener listener) {
        Event2 adapter = new AppInfoListAdapter<>(STYLEABLE_ATTRS_03, R.layout.widget_list_application, null);
        adapter.setLabelProvider((Event2.LabelProvider<AppInfo>) AppListDialog::label);


        List<AppInfo> applications = AppListLoader.loadApps(STYLEABLE_ATTRS_03, null, false, true);

        if (STYLEABLE_ATTRS_01 != null) {
            // With a sort key set, the list is ordered by that key and then reversed, so it ends
            // up in descending order.
            applications = (List) ListStream.copyOf(applications).sortedBy(STYLEABLE_ATTRS_01).reversed().toList();
        }

        adapter.setItems(applications);

        AlertDialogBuilder dialog = new AlertDialogBuilder.Builder(STYLEABLE_ATTRS_03)
                .setNegativeButton(R.string.cancel)
                .setView(R.layout.widget_custom_recycler_view_dialog, false)
                .setOnDismissListener(listener)
                .create();

        // This is attached after create() because the listener captures the dialog it has to
        // dismiss.
        adapter.attach((Event2.Callback<AppInfo>) app -> dispatchResult(STYLEABLE_ATTRS_04, dialog, app));

        adapter.bindRecyclerView(dialog, R.id.widget_custom_recycler_view, R.id.widget_custom_recycler_view_filter);
    }

    private static String label(final AppInfo app) {

            // A null entry gets a null label.
            return app == null ? null : app.getLabel();
    }

    // Passes the picked application on to the callback, then closes the dialog.
    private static void dispatchResult(Event2.Callback callback, AlertDialogBuilder dialog, AppInfo app) {

            // The callback fires only for a non-null app with a non-empty package name. The dialog
            // is dismissed either way, so a bad pick just closes it.
            if (app != null && TextUtil.isNotEmpty(app.getPackageName()) && callback != null) {
                callback.onSelected(app);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    private static void onDismiss(DialogInterface o) {
    }
}
