/*
 * Hosts a plugin editor screen. onCreate picks an event editor or a settings editor from the
 * launching intent's action and shows it as the whole screen, and finish hands that fragment's
 * intent back to the caller as the result. The two fragment fields also record which mode was
 * chosen, and onCreate sets at most one of them.
 */
package cz.fendezo.mibandtools.plugin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import activity.AmazfitBaseActivity;
import config.PluginConfigStore;
import fragment.BaseFragment;
import fragment.BasePreferenceFragment;
import plugin.PluginEventFragment;
import plugin.PluginTitleHelper;
import settings.PluginSettings;

public class PluginActivity extends AmazfitBaseActivity {

    private BaseFragment settingFragment;
    private PluginEventFragment eventFragment;

    @Override
    public void finish() {
        
        // Settings mode takes priority and always returns its intent. In event mode a result is
        // set only when the fragment has a notify intent; otherwise no result is set here.
        if ( !(settingFragment == null) ) {
            setResult( Activity.RESULT_OK, settingFragment.getInstance().toIntent() );

        } else if ( !(eventFragment == null)  &&  eventFragment.hasNotifyIntent() ) {
            setResult( Activity.RESULT_OK, eventFragment.getNotifyIntent() );
        }

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null) getSupportActionBar().setSubtitle(PluginTitleHelper.getPluginTitle(this));

        // Without an action the event editor is opened
        final String action = getIntent() != null && !TextUtils.isEmpty(getIntent().getAction()) ? getIntent().getAction() : "net.dinglisch.android.tasker.ACTION_EDIT_EVENT";

        BasePreferenceFragment fragment;
        switch (action) {
            case "net.dinglisch.android.tasker.ACTION_EDIT_EVENT":
                this.eventFragment = new PluginEventFragment();
                fragment = this.eventFragment;
                break;
            case "com.twofortyfouram.locale.intent.action.EDIT_SETTING":
                PluginSettings result = new PluginSettings();
                result.setIntent(getIntent());
                // The settings object, filled from the incoming intent, is attached to the shared
                // config store before the fragment wraps it.
                PluginConfigStore.getInstance().attach(result);
                settingFragment = new BaseFragment(result);
                fragment = settingFragment;
                break;
            default:
                // Unknown actions close at once, and because both fragment fields are still null,
                // finish sets no result.
                finish();
                return;
        }

        // Replacing android.R.id.content makes the fragment fill the whole activity.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-as-up arrow, acts as back and is reported as
        // handled.
        onBackPressed();
        return true;
    }
}
