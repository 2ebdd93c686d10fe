package plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cz.fendezo.mibandtools.plugin.PluginActivity;
import settings.AppSettings;

/**
 * The intents between the app and a Tasker/Locale plug-in host: the event editor's result, and
 * the request that the host query the band's event (the event's variable and value go with it as
 * the host's pass-through data).
 */
public class NotificationIntents {
    public static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    public static final String EXTRA_BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";
    public static final String EXTRA_PASS_THROUGH_DATA = "net.dinglisch.android.tasker.extras.PASS_THROUGH_DATA";
    public static final String EXTRA_VARIABLES = "net.dinglisch.android.tasker.extras.VARIABLES";
    public static final String EXTRA_RELEVANT_VARIABLES = "net.dinglisch.android.tasker.RELEVANT_VARIABLES";
    /** The key of the event's variable in the bundle and in the pass-through data. */
    public static final String KEY_EVENT = "event";

    /**
     * @param blurb       what the host shows for the event
     * @param variable    the variable the event sets, e.g. "%button_count"
     * @param description the variable's label and description, as the host lists it
     */
    public static Intent buildEventIntent(String blurb, String variable, String description, Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : extras;
        bundle.putString(KEY_EVENT, variable);
        return new Intent()
                .putExtra(EXTRA_BUNDLE, bundle)
                .putExtra(EXTRA_BLURB, blurb)
                .putExtra(EXTRA_RELEVANT_VARIABLES, new String[]{variable + "\n" + description});
    }

    /**
     * Asks the host to query the event, while the band's events go to plug-ins.
     */
    public static void requestQuery(Context context, String variable, String value) {
        if (!AppSettings.getInstance().getPluginIntegration()) {
            return;
        }
        Bundle data = new Bundle();
        data.putString(KEY_EVENT, variable);
        data.putString(variable, value);
        context.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY")
                .putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", PluginActivity.class.getName())
                .putExtra(EXTRA_PASS_THROUGH_DATA, data));
    }
}
