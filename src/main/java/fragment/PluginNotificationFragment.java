/*
 * Edits the notification title and text stored in the `PluginSettings` passed to the constructor.
 * Binding copies each stored value into its preference's text and summary, and each dialog
 * callback writes the typed value back to `host` and refreshes the summary. When the fragment is
 * destroyed, its hosting activity is finished too.
 */
package fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.EditTextPreference;

import plugin.PluginTitleHelper;
import settings.PluginSettings;

/**
 * The constructor takes an argument, which lint reports for fragments, so that warning is
 * suppressed here.
 */
@SuppressLint("ValidFragment")
public class PluginNotificationFragment extends BasePreferenceFragment {

    /**
     * Source and target of both edited values; every read and write in `bindPreferences` goes
     * through it.
     */
    private final PluginSettings host;

    public PluginNotificationFragment(PluginSettings host) {
        this.host = host;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subtitle is skipped when the activity has no action bar.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(PluginTitleHelper.getPluginTitle(getActivity()));
        }

        // The page title is the app name, while the action bar subtitle, when present, shows the
        // plug-in title.
        setPageTitle(getActivity(), R.string.app_name);
    }

    /**
     * The notification's title and text typed in are the plug-in setting's.
     */
    @Override
    public void bindPreferences() {
        EditTextPreference title = findPreference(EditTextPreference.class, "notification_title");
        title.setText(host.getTitle());
        title.setSummary(host.getTitle());
        // On confirm, the new title goes to `host` first and then becomes the summary, so the list
        // shows what was saved.
        title.setupTextDialog((preference, text) -> {
            host.setTitle(text);
            preference.setSummary(text);
        }, 0, 0, InputType.TYPE_CLASS_TEXT, 64, null);
        EditTextPreference text = findPreference(EditTextPreference.class, "notification_text");
        text.setText(host.getText());
        text.setSummary(host.getText());
        // Mirrors the title handling with the same input type, but passes 256 instead of 64 as the
        // numeric argument.
        text.setupTextDialog((preference, value) -> {
            host.setText(value);
            preference.setSummary(value);
        }, 0, 0, InputType.TYPE_CLASS_TEXT, 256, null);
    }

    @Override
    public int getPreferencesXml() {
        return R.xml.fragment_plugin_notification;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing this screen also ends its activity, so the fragment never outlives its host.
        getActivity().finish();
    }

}
