/*
 * Lists each language from LanguageManager.getLanguages() as a checkbox on a new preference
 * screen, with only the current language checked. A tap clears every box and checks the tapped
 * one. If the tapped language is new, its code is stored and saved in AppSettings and the activity
 * restarts with the extras settings=true and clickOn=language.
 */
package fragment;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.CheckBoxPreference;

import language.LanguageManager;
import settings.AppSettings;
import util.ActivityLauncher;

/**
 * Shows every language as a checkbox, with the boxes behaving as a single-choice group; a new
 * choice is kept and the app starts again in it.
 */
public class LanguageDialog extends BasePreferenceFragment {

    /**
     * Only direct children of the screen that are CheckBoxPreference change; other preference
     * types are skipped.
     */
    private void setAllCheckBoxes(boolean checked) {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof CheckBoxPreference) {
                ((CheckBoxPreference) preference).setChecked(checked);
            }
        }
    }

    private void onLanguageSelected(LanguageManager.AuthOutcome language) {
        // Picking the language already in use does nothing: nothing is saved and there is no
        // restart.
        if (language != null && !language.equals(LanguageManager.getCurrentLanguage(getActivity()))) {
            AppSettings.getInstance().setLanguage(language.getCode());
            // The new code is saved before the restart begins.
            AppSettings.getInstance().save();

            ActivityLauncher.restart(getActivity(),
                    new Intent().
                            putExtra("settings", true).
                            putExtra("clickOn", "language"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setPageTitle(context, R.string.navigation_settings);
        setPageSubtitle(context, R.string.subtitle_settings_language);
    }

    @Override
    public PreferenceScreen buildPreferenceScreen() {
        LanguageManager.AuthOutcome current = LanguageManager.getCurrentLanguage(getActivity());

        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());

        for (final LanguageManager.AuthOutcome language : LanguageManager.getLanguages()) {
            final CheckBoxPreference preference = language.createPreference(getActivity());
            // Exactly one box starts checked when the current language is in the list, and none
            // otherwise.
            preference.setChecked(current.equals(language));
            preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Clearing all boxes before checking the tapped one keeps a single choice,
                    // even when the user taps the box that is already checked.
                    setAllCheckBoxes(false);
                    ((CheckBoxPreference) preference).setChecked(true);
                    onLanguageSelected(language);
                    // Returning false stops the framework from applying its own new value, so the
                    // states set above stand.
                    return false;
                }
            });
            preferenceScreen.addPreference(preference);
        }

        return preferenceScreen;
    }
}
