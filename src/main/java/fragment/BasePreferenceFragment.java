package fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Arrays;

import cz.fendezo.amazfittools.R;
import drawer.DrawerContentFragment;

/**
 * A settings page: the preferences of getPreferencesXml(), bound by bindPreferences(), with an
 * optional tip fragment below the list. updateNotification() runs after each click on a
 * preference and when the page is left, so a page can apply what the user changed. In the
 * launcher, the drawer shows the page's title and subtitle in the action bar.
 */
public class BasePreferenceFragment extends PreferenceFragment implements DrawerContentFragment {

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

    /**
     * Removes the rows of these keys from the groups they are in, within the group given or, for
     * null, the whole screen.
     */
    public void hidePreferences(PreferenceGroup group, String... keys) {
        group = group == null ? getPreferenceScreen() : group;
        for (int i = group.getPreferenceCount() - 1; i >= 0; i--) {
            Preference preference = group.getPreference(i);
            if (Arrays.asList(keys).contains(preference.getKey())) {
                group.removePreference(preference);
            } else if (preference instanceof PreferenceGroup) {
                hidePreferences((PreferenceGroup) preference, keys);
            }
        }
    }

    /**
     * The rows of these keys take the icon of the row (or category) of the first key; rows not on
     * the screen are left out.
     */
    public void replaceIcon(String source, String... keys) {
        Preference from = findPreference(source);
        for (String key : keys) {
            Preference preference = findPreference(key);
            if (from != null && preference != null) {
                preference.setIcon(from.getIcon());
            }
        }
    }

    /**
     * Shows a row's new value as its summary: a list's entry, or the value itself but for an
     * on/off one.
     */
    public void updateSummary(Preference preference, Object value) {
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            int index = list.findIndexOfValue(String.valueOf(value));
            list.setSummary(index < 0 ? null : list.getEntries()[index]);
        } else if (preference != null && value != null && !(value instanceof Boolean)) {
            preference.setSummary(String.valueOf(value));
        }
    }

    public void setPageTitle(Context context, int title) {
        pageTitle = context.getText(title);
    }

    public void setPageTitle(Context context, CharSequence title) {
        pageTitle = title;
    }

    @Override
    public CharSequence getTitle() {
        return pageTitle;
    }

    public void setPageSubtitle(Context context, int subtitle) {
        pageSubtitle = context.getText(subtitle);
    }

    public void setPageSubtitle(Context context, CharSequence subtitle) {
        pageSubtitle = subtitle;
    }

    @Override
    public CharSequence getSubtitle() {
        return pageSubtitle;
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
