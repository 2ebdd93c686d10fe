/*
 * Declares a preference-screen fragment, built on BasePreferenceFragment, that only holds
 * references to preference widgets of several kinds plus one PreferenceHolder; nothing in this
 * class assigns or reads them.
 */
package ui;

import android.annotation.SuppressLint;
import android.preference.Preference;
import common.PreferenceHolder;
import cz.fendezo.mibandtools.preference.CheckBoxPreference;
import cz.fendezo.mibandtools.preference.EditTextPreference;
import cz.fendezo.mibandtools.preference.IconListPreference;
import cz.fendezo.mibandtools.preference.ListPreference;
import cz.fendezo.mibandtools.preference.SwitchEditTextPreference;
import cz.fendezo.mibandtools.preference.SwitchPreference;
import fragment.BasePreferenceFragment;

/**
 * Silences Android lint's ValidFragment check, which covers the rules a fragment class must meet
 * so the system can re-create it; the class has only its implicit no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class PreferencesFragment extends BasePreferenceFragment {

    /**
     * All these fields start as null, since nothing here assigns them.
     */
    private SwitchPreference switchPreference;
    private ListPreference listPreference;
    private EditTextPreference editTextPreference;
    private CheckBoxPreference checkBoxPreference;
    private ListPreference secondListPreference;
    private SwitchPreference secondSwitchPreference;
    private ListPreference thirdListPreference;
    private EditTextPreference secondEditTextPreference;
    private Preference preference;
    private SwitchEditTextPreference switchEditTextPreference;
    private EditTextPreference thirdEditTextPreference;
    /**
     * The only field that is not a preference widget.
     */
    private PreferenceHolder preferenceHolder;
    private SwitchEditTextPreference secondSwitchEditTextPreference;
    private IconListPreference iconListPreference;
    private EditTextPreference fourthEditTextPreference;
    private Preference secondPreference;
    private IconListPreference secondIconListPreference;
    private ListPreference fourthListPreference;
}
