package fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cz.fendezo.amazfittools.R;

/**
 * A settings page: the preferences of getPreferencesXml(), bound by bindPreferences(), with an
 * optional tip fragment below the list. updateNotification() runs after each click on a
 * preference and when the page is left, so a page can apply what the user changed.
 */
public class BasePreferenceFragment extends PreferenceFragment {

    private CharSequence pageTitle;
    private CharSequence pageSubtitle;

    /**
     * The preferences resource of this page; 0 when the page builds its screen itself.
     */
    public int getPreferencesXml() {
        return 0;
    }

    /**
     * The screen of a page that builds it itself (getPreferencesXml() is 0); null for none.
     */
    public PreferenceScreen buildPreferenceScreen() {
        return null;
    }

    /**
     * Called with the inflated screen before bindPreferences; pages drop what they don't offer.
     */
    public void onCreatePreferences(PreferenceScreen preferenceScreen) {
    }

    /**
     * Looks up the page's preferences and sets their values.
     */
    public void bindPreferences() {
    }

    /**
     * Applies what the user changed on the page.
     */
    public void updateNotification() {
    }

    /**
     * The fragment shown below the preference list, or null for none.
     */
    public Fragment getBottomTip() {
        return null;
    }

    public <T extends Preference> T findPreference(Class<T> type, CharSequence key) {
        return type.cast(findPreference(key));
    }

    public void setPageTitle(Context context, int title) {
        pageTitle = context.getText(title);
    }

    public void setPageSubtitle(Context context, int subtitle) {
        pageSubtitle = context.getText(subtitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getPreferencesXml() != 0) {
            addPreferencesFromResource(getPreferencesXml());
            onCreatePreferences(getPreferenceScreen());
            bindPreferences();
        } else {
            PreferenceScreen screen = buildPreferenceScreen();
            if (screen != null) {
                setPreferenceScreen(screen);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        Fragment bottomTip = getBottomTip();
        if (bottomTip == null) {
            return list;
        }
        LinearLayout page = (LinearLayout) inflater.inflate(R.layout.fragment_preferences_bottom_tip, container, false);
        page.addView(list, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        getChildFragmentManager().beginTransaction().replace(R.id.bottom_tip_container, bottomTip).commit();
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (pageTitle != null) {
            activity.setTitle(pageTitle);
        }
        if (pageSubtitle != null && activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(pageSubtitle);
            }
        }
    }

    /**
     * Runs after the clicked preference has taken its new value.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        updateNotification();
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * Values set from code (a dialog's answer) are applied when the page is left.
     */
    @Override
    public void onPause() {
        super.onPause();
        updateNotification();
    }
}
