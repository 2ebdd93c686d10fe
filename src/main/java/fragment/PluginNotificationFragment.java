package fragment;

import android.annotation.SuppressLint;

import cz.fendezo.amazfittools.R;

import preference.BasePreferenceFragment;

/**
 * Suppressed because the only constructor takes a host argument.
 */
@SuppressLint("ValidFragment")
public class PluginNotificationFragment extends BasePreferenceFragment {

    public PluginNotificationFragment(PluginHost host) {
        super(host);
    }

    @Override
    public int getContentContainerId() {
        return android.R.id.content;
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();

        // The summary is skipped when no preference host is attached.
        if (getPreferenceHost() != null) {
            getPreferenceHost().setSummary(SummaryResolver.resolve(getHost()));
        }

        setTitle(getHost(), R.string.app_name);
    }

    @Override
    public int getPreferencesXml() {
        return R.xml.fragment_plugin_notification;
    }

    @Override
    public void onFinish() {
        // Finishing this fragment also finishes its host.
        super.onFinish();
        getHost().finish();
    }

}
