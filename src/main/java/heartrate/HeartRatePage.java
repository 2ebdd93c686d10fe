/*
 * Builds the heart rate section as a tabbed page holding overview, history and settings pages, and
 * ties speech support to its lifecycle: speech data is checked on attach, the language is set on
 * each resume, and activity result codes are passed to the speech helper.
 */
package heartrate;

import android.content.Context;
import android.content.Intent;

import cz.fendezo.amazfittools.R;

import tts.SpeechHelper;

public class HeartRatePage
    extends cz.fendezo.mibandtools.navigation.BasePage {
    public HeartRatePage() {
        super(new HeartRateOverviewPage(), new HeartRateHistoryPage(), new HeartRateSettingsPage());
        setShowTabs(true);
    }

    @Override
    public void setupPage() {
        super.setupPage();
        updateTitle(getMainActivity(), R.string.navigation_heart_rate);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SpeechHelper.checkData(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once on attach, so the language is applied again each
        // time the page returns.
        SpeechHelper.setLanguage(getMainActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the request and result codes reach the speech check; the returned intent's data is
        // not passed on.
        SpeechHelper.onActivityResult(requestCode, resultCode);
    }
}
