package settings;

import android.annotation.SuppressLint;
import cz.fendezo.mibandtools.preference.CheckBoxPreference;
import cz.fendezo.mibandtools.preference.EditTextPreference;
import cz.fendezo.mibandtools.preference.ListPreference;
import cz.fendezo.mibandtools.preference.SwitchEditTextPreference;
import cz.fendezo.mibandtools.preference.SwitchPreference;

import net.xpece.android.support.preference.TwoStatePreference;

@SuppressLint("ValidFragment")
public class AlertDialogBuilder extends BasePreferenceFragment {

    private CheckBoxPreference transliterationPreference;
    private ListPreference delayPreference;
    private SwitchEditTextPreference notifySmsPreference;
    private EditTextPreference limitCharactersPreference;
    private SwitchPreference alreadyNotified;
    private CheckBoxPreference limitEnabledPreference;
    private EditTextPreference rememberLastPreference;
    private EditTextPreference setEnabled;
    private SwitchEditTextPreference switchEditTextPreference;

    // Copies the current preference values into the package settings.
    @Override
    public void updatePreferences() {
        // Any other preference may be null; its guard then leaves that setting unchanged.
        PackageSettings settings = this.packageSettings;
        TwoStatePreference alreadyNotified = this.alreadyNotified;

        // Unlike the other fields, a missing preference does not leave this setting alone: it
        // forces it to true.
        settings.setAlreadyNotified(alreadyNotified == null || alreadyNotified.isChecked());

        SwitchEditTextPreference notifySms = this.notifySmsPreference;
        if (notifySms != null) {
            settings.setNotifySms(notifySms.isChecked());
        }

        if (delayPreference != null) {
            // Mode 0 copies the current delay into the stored delay; any other mode falls back to
            // 0 once the delay equals the default.
            if (settings.getDelayMode() == 0) {
                settings.setStoredDelay(settings.getDelay());
            } else if (settings.getDelay()
                    == settings.getDefaultDelay()) {
                settings.setDelayMode(0);
            }
        }

        EditTextPreference waitingSms = this.setEnabled;
        if (waitingSms != null) {
            settings.setWaitingSms(Integer.valueOf(waitingSms.getIntValue()));
        }

        EditTextPreference rememberLast = this.rememberLastPreference;
        if (rememberLast != null) {
            settings.setRememberLast(Integer.valueOf(rememberLast.getIntValue()));
        }

        EditTextPreference limitCharacters = this.limitCharactersPreference;
        if (limitCharacters != null) {
            settings.setLimitCharacters(Integer.valueOf(limitCharacters.getIntValue()));
        }

        TwoStatePreference transliterationPref = this.transliterationPreference;
        if (transliterationPref != null) {
            settings.setTransliteration(transliterationPref.isChecked());
        }

        TwoStatePreference limitCharactersPref = this.limitEnabledPreference;
        if (limitCharactersPref != null) {
            // Unchecking always resets the mode to 0; checking picks -2 only when no mode is set
            // yet, so an existing nonzero mode survives.
            if (!limitCharactersPref.isChecked()) {
                settings.setLimitMode(0);
            } else if (settings.getLimitMode() == 0) {
                settings.setLimitMode(-2);
            }
        }

        SwitchEditTextPreference bypassDnd = this.switchEditTextPreference;
        if (bypassDnd != null) {
            // Switching off clears the value to null; leaving it on keeps the value already set.
            if (!bypassDnd.isChecked()) {
                settings.setBypassDndValue(null);
            }
        }
    }

}
