/*
 * Builds a screen title naming the automation app that opened this plugin activity, falling back
 * to a breadcrumb extra or an empty name.
 */
package plugin;

import android.app.Activity;

import cz.fendezo.amazfittools.R;

import java.util.HashMap;

import util.StringHelper;

public class PluginTitleHelper {

    /**
     * Checks in a fixed order: a known calling package wins over the breadcrumb extra, and if
     * neither applies an empty name is used. A null activity yields an empty string.
     */
    public static String getPluginTitle(final Activity activity) {
        if (activity == null) {
            return "";
        }

        final HashMap<String, String> pluginNames = new HashMap<>();
        pluginNames.put("ch.gridvision.ppam.androidautomagic", "Automagic");
        pluginNames.put("com.llamalab.automate", "Automate");
        pluginNames.put("com.twofortyfouram.locale", "Locale");
        pluginNames.put("com.arlosoft.macrodroid", "MacroDroid");
        pluginNames.put("net.dinglisch.android.taskerm", "Tasker");

        // getCallingActivity is null unless the activity was started for a result, so
        // breadcrumb-only launches fall through.
        if (activity.getCallingActivity() != null && pluginNames.containsKey(activity.getCallingActivity().getPackageName())) { // calling package
            return activity.getString(R.string.title_plugin, pluginNames.get(activity.getCallingActivity().getPackageName()));

        } else if (activity.getIntent() != null && activity.getIntent().hasExtra("com.twofortyfouram.locale.intent.extra.BREADCRUMB")
                && StringHelper.isNotEmpty(activity.getIntent().getStringExtra("com.twofortyfouram.locale.intent.extra.BREADCRUMB"))) { // breadcrumb intent extra
            // Used verbatim as the name, and only when non-empty.
            return activity.getString(R.string.title_plugin, activity.getIntent().getStringExtra("com.twofortyfouram.locale.intent.extra.BREADCRUMB"));

        } else {
            // trim removes spacing the format leaves around the empty name.
            return activity.getString(R.string.title_plugin, "").trim(); // no plugin name
        }
    }

}
