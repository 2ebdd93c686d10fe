package ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import fragment.BasePreferenceFragment;

/**
 * Suppressed because the only constructors take arguments.
 */
@SuppressLint("ValidFragment")
public class HeartRateFragment extends BasePreferenceFragment {

    private int heartRate;
    private String clickKey;
    private Preference.OnPreferenceClickListener resourceId02;
    private PreferenceScreen chromeClient;

    // Builds the screen from a preferences resource, optionally wiring a click listener to one key.
    public HeartRateFragment(int heartRate, String clickKey, Preference.OnPreferenceClickListener resourceId02) {
        this.heartRate = heartRate;
        this.clickKey = clickKey;
        this.resourceId02 = resourceId02;
    }

    // Shows an already built preference screen.
    public HeartRateFragment(PreferenceScreen chromeClient) {
        this.chromeClient = chromeClient;
    }

    /**
     * Does nothing for a fragment built from a ready screen, because the key is then null. Also
     * does nothing when the key is not on the screen.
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
        if (chromeClient != null) {
            setPreferenceScreen(chromeClient);
        } else {
            addPreferencesFromResource(heartRate);

            // The listener is attached only when both it and the key were given, and the key
            // exists.
            if (clickKey != null && resourceId02 != null) {
                Preference clickPreference = findPreference(clickKey);
                if (clickPreference != null) {
                    clickPreference.setOnPreferenceClickListener(resourceId02);
                }
            }
        }
    }
}
