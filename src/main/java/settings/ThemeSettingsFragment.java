package settings;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuInflater;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.CheckBoxPreference;

import util.ActivityLauncher;
import util.Themes;

import base.BaseSettingsFragment;

import app.AppSettings;

/**
 * Shows every theme as a checkbox, with the boxes behaving as a single-choice group.
 */
public class ThemeSettingsFragment extends BaseSettingsFragment {

    /**
     * Only CheckBoxPreference children are changed; other preferences are skipped.
     */
    private void setAllCheckBoxes(boolean checked) {
        for (int i = 0; i < getScreen().getPreferenceCount(); i++) {
            Preference preference = getScreen().getPreference(i);
            if (preference instanceof CheckBoxPreference) {
                ((CheckBoxPreference) preference).setChecked(checked);
            }
        }
    }

    private void onThemeSelected(Themes.HttpRequestFactory httpRequestFactory) {
        // A null theme or the one already active is ignored, so nothing is saved and no restart
        // happens.
        if (httpRequestFactory != null && !httpRequestFactory.equals(Themes.getCurrent(getHostContext()))) {
            AppSettings.getInstance().
                    setTheme(
                            httpRequestFactory.getId()
                    );

            // The theme is saved before the restart so the restarted activity can read the new id.
            AppSettings.getInstance().
                    save();

            ActivityLauncher.restart(getHostContext(),
                    new Intent().
                            putExtra("settings", true).
                            putExtra("clickOn", "theme"));
        }
    }

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        setToolbarTitle(context, R.string.navigation_settings);
        setToolbarSubtitle(context, R.string.subtitle_settings_theme);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        super.createOptionsMenu(menu, inflater);
    }

    @Override
    public void release() {
    }

    @Override
    public int getMenuRes() {
        return 0;
    }

    @Override
    public PreferenceScreen buildPreferenceScreen() {
        Themes.HttpRequestFactory HttpRequestFactory = Themes.getCurrent(getHostContext());

        PreferenceScreen preferenceScreen = getPrefManager().createPreferenceScreen(getHostContext());

        for (final Themes.HttpRequestFactory key : Themes.getAll()) {
            final CheckBoxPreference preference = key.createPreference(getHostContext());

            // Only the box whose theme equals the current one starts checked.
            preference.setChecked(HttpRequestFactory.equals(key));

            preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Every theme box is cleared and only the tapped one re-checked, so exactly
                    // one stays checked, even when the tapped box was already on.
                    setAllCheckBoxes(false);
                    ((CheckBoxPreference) preference).setChecked(true);
                    onThemeSelected(key);
                    // The checked state is set manually above, so the change itself is rejected.
                    return false;
                }
            });

            preferenceScreen.addPreference(preference);
        }

        return preferenceScreen;
    }
}
