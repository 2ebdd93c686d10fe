/*
 * Shows a preference screen chosen by the constructor: either a ready-made PreferenceScreen, or
 * one inflated from a resource whose preference under clickKey gets the supplied click listener.
 * onCreate picks between these two paths by whether readyScreen is set. setClickPreferenceTitle
 * later retitles that keyed preference.
 */
package ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import fragment.BasePreferenceFragment;

@SuppressLint("ValidFragment")
public class HeartRateFragment extends BasePreferenceFragment {

    /**
     * Read only when readyScreen is null. The ready-screen constructor leaves it at zero.
     */
    private int preferencesXml;
    private String clickKey;
    private Preference.OnPreferenceClickListener keyClickListener;
    private PreferenceScreen readyScreen;

    // Builds the screen from a preferences resource, optionally wiring a click listener to one key.
    public HeartRateFragment(int preferencesXml, String clickKey, Preference.OnPreferenceClickListener keyClickListener) {
        this.preferencesXml = preferencesXml;
        this.clickKey = clickKey;
        this.keyClickListener = keyClickListener;
    }

    // Shows an already built preference screen.
    public HeartRateFragment(PreferenceScreen readyScreen) {
        this.readyScreen = readyScreen;
    }

    /**
     * Does nothing when clickKey is null, as with the ready-screen constructor, or when no
     * preference under that key is currently found.
     */
    public void setClickPreferenceTitle(CharSequence title) {
        if (clickKey != null) {
            Preference clickPreference = findPreference(clickKey);
            if (clickPreference != null) {
                clickPreference.setTitle(title);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A supplied screen takes precedence. Otherwise the screen comes from the resource.
        if (readyScreen != null) {
            setPreferenceScreen(readyScreen);
        } else {
            addPreferencesFromResource(preferencesXml);

            // Only the resource path attaches a listener, and only when both key and listener were
            // given. A missing key is skipped without error.
            if (clickKey != null && keyClickListener != null) {
                Preference clickPreference = findPreference(clickKey);
                if (clickPreference != null) {
                    clickPreference.setOnPreferenceClickListener(keyClickListener);
                }
            }
        }
    }
}
