/*
 * Settings page for watch faces: bindPreferences looks up each preference by key, fills it from
 * the AppSettings instance cached in onAttach and attaches a handler that writes changes back.
 * Switch, list and number rows save through change listeners that return true to accept a value or
 * false to reject it. Theme, language, MAC address and auth key rows open dialogs from click
 * listeners. Installing a custom file takes two steps: a picker starts with request code 1, then
 * onActivityResult passes the chosen Uri to a worker thread that reads the bytes, may record a
 * favorite hash and broadcasts a local "write" intent. Most handlers read the cached appSettings
 * field, so onAttach has to run before bindPreferences or any handler.
 */
package fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;

import com.afollestad.materialdialogs.MaterialDialog;

import java.security.MessageDigest;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.EditTextPreference;
import cz.fendezo.mibandtools.preference.ListPreference;
import cz.fendezo.mibandtools.preference.SwitchPreference;
import cz.fendezo.mibandtools.service.Utils;
import cz.fendezo.mibandtools.widget.MessageDialog;
import cz.fendezo.mibandtools.widget.AutodetectDialogs;
import cz.fendezo.mibandtools.widget.NumberRangeFilter;

import util.BroadcastHelper;
import util.StringHelper;
import util.ToastUtils;

import googlefit.GoogleFitHelper;
import language.LanguageManager;
import settings.AppSettings;
import settings.ThemeSettingsFragment;
import theme.ThemeColors;
import ui.HeartRateFragment;

public class WatchfaceSettingsFragment extends BaseNavigationTabFragment {

    private Preference macAddressPref;
    private Preference authKeyPref;
    private SwitchPreference automaticFavoritesPref;
    private SwitchPreference filterFavoritesPref;
    private EditTextPreference randomCountPref;
    private ListPreference sortOrderPref;

    private Preference themePref;
    private Preference installCustomPref;
    private Preference languagePref;

    private AppSettings appSettings;

    public WatchfaceSettingsFragment() {
        super(R.string.subtitle_watchface_settings, R.drawable.ic_settings_white_48dp, true, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here so that bindPreferences and the change handlers below can use it.
        appSettings = AppSettings.getInstance();
    }

    /**
     * Always false, whatever the state of the page.
     */
    public boolean canGoBack() {
        return false;
    }

    @Override
    public Fragment getBottomTip() {
        // The tip is built from its own preference XML; only the row with key "more_info" gets the
        // click handler below.
        return new HeartRateFragment(R.xml.fragment_watchface_settings_bottom,
                "more_info", new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.watchface_settings_more_info_title)
                        .content(R.string.watchface_settings_more_info_content)
                        .iconRes(R.drawable.ic_info_outline_black_48dp)
                        .positiveText(R.string.ok)
                        .show();
                // True marks the click as handled once the dialog is shown.
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Hands the refresh to the settings instance cached in onAttach.
        appSettings.refresh();
    }

    @Override
    public void onCreatePreferences(PreferenceScreen preferenceScreen) {
        super.onCreatePreferences(preferenceScreen);
        // Called after the parent has built the screen, so the "category_settings" group exists
        // and can be hidden.
        hideCategory(preferenceScreen, "category_settings");
    }

    @Override
    public void bindPreferences() {
        // -------------------------------------------------------------------------- AUTOMATIC FAVORITES --
        automaticFavoritesPref = findPreference(SwitchPreference.class, "automatic_favorites");
        // Every lookup is null-checked, so a layout without one of these keys skips that row
        // instead of failing.
        if (automaticFavoritesPref != null) {
            automaticFavoritesPref.setChecked(appSettings.isAutomaticFavorites());
            automaticFavoritesPref.setOnPreferenceChangeListener(this::onAutomaticFavoritesChanged);
        }

        // --------------------------------------------------------------------------- FILTER FAVORITES --
        filterFavoritesPref = findPreference(SwitchPreference.class, "filter_favorites");
        if (filterFavoritesPref != null) {
            filterFavoritesPref.setChecked(appSettings.isFilterFavorites());
            filterFavoritesPref.setOnPreferenceChangeListener(this::onFilterFavoritesChanged);
        }

        // -------------------------------------------------------------------------------- SORT ORDER --
        sortOrderPref = findPreference(ListPreference.class, "sort_order");
        if (sortOrderPref != null) {
            // The order of these four labels gives the stored sort order value, 0 to 3, which
            // onSortOrderChanged reads back by matching against this same array.
            CharSequence[] entries = { getString(R.string.watchface_sort_order_automatic),
                    getString(R.string.watchface_sort_order_popularity),
                    getString(R.string.watchface_sort_order_author), getString(R.string.watchface_sort_order_latest) };
            sortOrderPref.setEntries(entries);
            // The stored sort order is used directly as an index into the four entries, so it must
            // stay in the range 0 to 3.
            sortOrderPref.setValueIndex(AppSettings.getInstance().getSortOrder());
            sortOrderPref.setOnPreferenceChangeListener(((preference, newValue) ->
                onSortOrderChanged(entries, preference, newValue)));
        }

        // -------------------------------------------------------------------------------- RANDOM COUNT --
        randomCountPref = findPreference(EditTextPreference.class, "random_count");
        if (randomCountPref != null) {
            randomCountPref.setSummary(String.valueOf(appSettings.getRandomCount()));
            randomCountPref.setupTextDialog(this, 0, 0, 2, 3, this::onRandomCountChanged);
            // The input filter limits typing to 1..100, and onRandomCountChanged checks the same
            // range again when the value is committed.
            randomCountPref.getEditText().setFilters(new InputFilter[] { new NumberRangeFilter(1, 100) });
            randomCountPref.setEnabled(true);
        }

        // ----------------------------------------------------------------------------- INSTALL CUSTOM --
        installCustomPref = findPreference(Preference.class, "install_custom");
        if (installCustomPref != null) {
            installCustomPref.setOnPreferenceClickListener(this::onInstallCustomClick);
        }

        // --------------------------------------------------------------------------------------- THEME --
        themePref = findPreference(Preference.class, "theme");
        if (themePref != null) {
            // The summary shows the title of the theme currently applied.
            themePref.setSummary(ThemeColors.getCurrent(getContext()).getTitleRes());
            themePref.setOnPreferenceClickListener(this::onThemeClick);
        }

        // -------------------------------------------------------------------------------- LANGUAGE --
        languagePref = findPreference(Preference.class, "language");
        if (languagePref != null) {
            languagePref.setSummary(LanguageManager.getCurrentLanguage(getContext()).getTitle());
            languagePref.setOnPreferenceClickListener(this::onLanguageClick);
        }

        // ------------------------------------------------------------------------------ GOOGLE FIT --
        SwitchPreference googleFitPref = findPreference(SwitchPreference.class, "google_fit");
        if (googleFitPref != null) {
            googleFitPref.setChecked(appSettings.isGoogleFitEnabled());
            googleFitPref.setOnPreferenceChangeListener(this::onGoogleFitChanged);
        }

        // ----------------------------------------------------------------------------- MAC ADDRESS --
        macAddressPref = findPreference(Preference.class, "mac_address");
        if (macAddressPref != null) {
            macAddressPref.setOnPreferenceClickListener(this::onMacAddressClick);
        }

        // -------------------------------------------------------------------------------- AUTH KEY --
        authKeyPref = findPreference(Preference.class, "auth_key");
        if (authKeyPref != null) {
            authKeyPref.setOnPreferenceClickListener(this::onAuthKeyClick);
        }

        // --------------------------------------------------------------------------------- UPDATE --
        MessageDialog.updateSummary(macAddressPref);
        AutodetectDialogs.updateSummary(authKeyPref);
    }

    @Override
    public int getPreferencesXml() {
        return R.xml.fragment_watchface_settings;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns a result other than RESULT_OK and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 must match the code passed to launchPicker in
            // onInstallCustomClick.
            if (requestCode == 1) {
                Uri uri = data.getData();
                // Reading, hashing and broadcasting the file run on a new thread, so none of that
                // work happens on the main thread.
                new Thread(() -> installFirmware(uri)).start();
            }
        }
    }

    /**
     * On, Google Fit starts from this page's activity, which resolves a failed connection: it
     * connects, uploads the readings and schedules the hourly run. Off disconnects it and cancels
     * the run.
     */
    private boolean onGoogleFitChanged(android.preference.Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            appSettings.setGoogleFitEnabled(true);
            appSettings.save();
            GoogleFitHelper.getInstance(getActivity()).syncData();
        } else {
            GoogleFitHelper.getInstance(getActivity()).disconnect();
        }
        return true;
    }

    private boolean onThemeClick(android.preference.Preference preference) {
        // Returns false so the click is not marked as handled and the preference's default
        // handling still runs.
        showDialog(new ThemeSettingsFragment());
        return false;
    }

    /**
     * Maps the chosen label to its position in the entries array built in bindPreferences. For
     * example, picking the author label (entries[2]) saves sort order 2.
     */
    private static boolean onSortOrderChanged(CharSequence[] entries, android.preference.Preference pref, Object newValue) {
        int selectedOrder;
        if (entries[0] == newValue) {
            selectedOrder = 0;
        } else if (entries[1] == newValue) {
            selectedOrder = 1;
        } else if (entries[2] == newValue) {
            selectedOrder = 2;
        } else if (entries[3] == newValue) {
            selectedOrder = 3;
        } else {
            // A value that matches none of the four entries is still accepted, but no sort order
            // is saved.
            return true;
        }
        AppSettings.getInstance().setSortOrder(selectedOrder);
        return true;
    }

    private boolean onFilterFavoritesChanged(android.preference.Preference preference, Object newValue) {
        // The new switch state is passed on as it is. Returning true lets the switch show the new
        // state.
        appSettings.setFilterFavorites((Boolean) newValue);
        return true;
    }

    /**
     * The text must parse as an integer and fall within 1..100. For example, "42" saves 42 and is
     * accepted, while "0", "150" or "abc" shows the range toast, and returning false keeps the old
     * value.
     */
    private boolean onRandomCountChanged(EditTextPreference pref, String randomCountStr) {
        if (StringHelper.isInteger(randomCountStr)) {
            int randomCount = Integer.valueOf(randomCountStr);
            if (randomCount >= 1 && randomCount <= 100) {
                appSettings.setRandomCount(randomCount);
                return true;
            }
        }

        ToastUtils.show(getContext(), getResources().getString(R.string.enter_number_between,
                1, 100), true);
        return false;
    }

    private boolean onInstallCustomClick(android.preference.Preference preference) {
        // Request code 1 is the value onActivityResult checks to recognise the picker's answer.
        BroadcastHelper.launchPicker(getContext(), this, 1);
        return false;
    }

    /**
     * Runs on the worker thread started in onActivityResult. A null uri or an empty file (what
     * reading returns when it fails) ends in the error message.
     */
    private void installFirmware(Uri uri) {
        if (uri != null) {
            byte[] firmware = BroadcastHelper.readUriBytes(getContext(), uri);
            // An empty array means the read failed, so the method falls through to the error
            // toast.
            if (firmware.length > 0) {

                // With automatic favorites on, remember a short hash of the installed file
                if (AppSettings.getInstance().isAutomaticFavorites()) {
                    // Any failure while hashing or saving the favorite is swallowed, so the
                    // install still goes ahead.
                    try {
                        // The MD5 digest is 16 bytes, which gives 32 hex characters. After
                        // lowercasing, only the first 8 characters are kept as the favorite key.
                        AppSettings.getInstance().addFavorite(Utils.bytesToHex(MessageDigest.getInstance("MD5").digest(firmware))
                                .toLowerCase()
                                .substring(0, 8));
                    } catch (Throwable ignore) {
                    }
                }

                // Ask the device to write the file
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("write")
                        .putExtra("firmware", true)
                        .putExtra("bytes", firmware));
                // Returning here after the broadcast is what keeps the error toast below for the
                // null-uri and empty-file cases only.
                return;
            }
        }

        // This code runs on the worker thread, so the toast is posted to the UI thread.
        getActivity().runOnUiThread(() -> ToastUtils.show(getContext(), R.string.watchface_install_custom_error_content, true));
    }

    private boolean onLanguageClick(android.preference.Preference preference) {
        // Opens the language picker as a dialog, and false leaves the click unconsumed, as with
        // the theme row.
        showDialog(new LanguageDialog());
        return false;
    }

    private boolean onMacAddressClick(android.preference.Preference preference) {
        // The dialog receives the preference so it can update its summary. Whether the click
        // counts as handled is whatever show() returns.
        return new MessageDialog(getContext(), macAddressPref).show();
    }

    private boolean onAutomaticFavoritesChanged(android.preference.Preference preference,
                                                Object newValue) {
        // Only stores the flag. installFirmware reads it from AppSettings when a custom file is
        // installed.
        appSettings.setAutomaticFavorites((Boolean) newValue);
        return true;
    }

    private boolean onAuthKeyClick(android.preference.Preference preference) {
        // The auth key dialog gets this fragment and the preference, and its show() result decides
        // whether the click is consumed.
        return new AutodetectDialogs(this, authKeyPref)
                .show();
    }
}
