package cz.fendezo.mibandtools.plugin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import activity.BaseActivity;
import config.PluginConfigStore;
import editor.EventEditFragment;
import editor.PluginEditorResult;
import editor.SettingEditFragment;
import fragment.BaseFragment;
import util.StringUtils;

public class PluginActivity extends BaseActivity {

    private SettingEditFragment pluginConfig;
    private EventEditFragment editorResult;

    @Override
    public void finish() {
        
        // The setting editor always returns OK, while the event editor returns OK only when valid.
        // Otherwise no result is set, so the caller gets the default cancel.
        if ( !(pluginConfig == null) ) {
            setResult( Activity.RESULT_OK, pluginConfig.getResult().toIntent() );

        } else if ( !(editorResult == null)  &&  editorResult.isValid() ) {
            setResult( Activity.RESULT_OK, editorResult.getResultIntent() );
        }

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null discards saved state, so no old fragment is restored and the fragment built
        // below is the only one.
        super.onCreate(null);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without an action the event editor is opened
        final String action = getIntent() != null && !StringUtils.isEmpty(getIntent().getAction()) ? getIntent().getAction() : "net.dinglisch.android.tasker.ACTION_EDIT_EVENT";

        BaseFragment fragment;
        switch (action) {
            case "net.dinglisch.android.tasker.ACTION_EDIT_EVENT":
                this.editorResult = new EventEditFragment();
                fragment = this.editorResult;
                break;
            case "com.twofortyfouram.locale.intent.action.EDIT_SETTING":
                PluginEditorResult result = new PluginEditorResult();
                result.setIntent(getIntent());
                PluginConfigStore.getInstance().attach(result);
                pluginConfig = new SettingEditFragment(result);
                fragment = pluginConfig;
                break;
            default:
                // Unknown actions finish here with both fields null, so no result is set.
                finish();
                return;
        }

        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
