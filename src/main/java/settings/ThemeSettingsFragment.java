/*
 * Builds a theme settings page with one checkbox per theme from ThemeColors, checking the one that
 * matches the current theme. The change listener makes the boxes act as a single choice. Picking a
 * different theme stores its name in AppSettings, saves it, and restarts the activity with extras
 * "settings" and "clickOn" set to "theme".
 */
package settings;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.CheckBoxPreference;

import util.ActivityLauncher;
import theme.ThemeColors;

import fragment.BasePreferenceFragment;

public class ThemeSettingsFragment extends BasePreferenceFragment {

    /**
     * Only direct children of the preference screen are visited, so checkboxes nested inside a
     * category or sub-screen keep their state.
     */
    private void setAllCheckBoxes(boolean checked) {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof CheckBoxPreference) {
                ((CheckBoxPreference) preference).setChecked(checked);
            }
        }
    }

    private void onThemeSelected(ThemeColors.AuthOutcome theme) {
        // A null theme, or the one already in use, changes no setting and triggers no restart.
        if (theme != null && !theme.equals(ThemeColors.getCurrent(getActivity()))) {
            AppSettings.getInstance().
                    setTheme(
                            theme.getName()
                    );

            // Saving before the restart persists the chosen name.
            AppSettings.getInstance().
                    save();

            ActivityLauncher.restart(getActivity(),
                    new Intent().
                            putExtra("settings", true).
                            putExtra("clickOn", "theme"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setPageTitle(context, R.string.navigation_settings);
        setPageSubtitle(context, R.string.subtitle_settings_theme);
    }

    @Override
    public PreferenceScreen buildPreferenceScreen() {
        ThemeColors.AuthOutcome currentTheme = ThemeColors.getCurrent(getActivity());

        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());

        for (final ThemeColors.AuthOutcome theme : ThemeColors.getThemes()) {
            final CheckBoxPreference preference = theme.createPreference(getActivity());

            preference.setChecked(currentTheme.equals(theme));

            preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Clearing every box and then checking the tapped one makes the list act like
                    // radio buttons. With three themes, tapping the second leaves only the second
                    // checked, even if the tap would have unchecked it.
                    setAllCheckBoxes(false);
                    ((CheckBoxPreference) preference).setChecked(true);
                    onThemeSelected(theme);
                    // The checked state is set manually above, so the change itself is rejected.
                    return false;
                }
            });

            preferenceScreen.addPreference(preference);
        }

        return preferenceScreen;
    }
}
