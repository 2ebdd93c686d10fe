/*
 * Wraps one shared Android TextToSpeech engine behind static methods that speak plain text or
 * formatted string resources. A speak request made before the engine is ready is stored as a
 * single pending text and listener, and the engine is created lazily. Its init callback sets the
 * ready flag, applies the app locale with a US English fallback, and plays the pending request.
 * Listeners given with text are stored under an utterance id and run from the completion callback,
 * or run at once when speech is skipped, disabled or init fails. A separate check-data flow starts
 * an activity with request code 1 and records the answer in onActivityResult.
 */
package tts;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.app.Fragment;

import cz.fendezo.mibandtools.MiBandToolsApplication;

import java.util.HashMap;
import java.util.Locale;

import language.LanguageManager;
import util.StringHelper;

public class SpeechHelper {

    // listeners waiting for their utterance to finish, keyed by utterance id
    private static final HashMap<String, Event2> utteranceListeners = new HashMap<>();
    /**
     * Used for requests without a listener: music stream and no utterance id, so the completion
     * callback finds no entry for them.
     */
    private static HashMap<String, String> defaultParams = new HashMap<>();
    private static boolean dataAvailable;
    private static TextToSpeech textToSpeech;
    private static boolean dataChecked;
    /**
     * Holds only one request, so a second call before init finishes replaces the first text and
     * its listener.
     */
    private static String pendingText;
    private static boolean ttsReady;
    private static Event2 pendingListener;

    /**
     * Speaks with QUEUE_ADD so earlier speech is not cut off. If the engine is not ready or the
     * text is empty, the listener runs immediately so callers waiting on it still continue.
     */
    private static void speakOrQueue(String text, Event2 listener) {
        if (ttsReady && textToSpeech != null && StringHelper.isNotEmpty(text)) {
            try {
                if (listener == null) {
                    textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, defaultParams);
                } else {
                    // Key is length followed by hashCode, e.g. "Hi" gives "ID=2" + "2337" =
                    // "ID=22337". Identical text yields the same key, so a later put replaces the
                    // earlier listener.
                    String utteranceKey = "ID=" + text.length() + text.hashCode();
                    utteranceListeners.put(utteranceKey, listener);
                    textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, buildParams(utteranceKey));
                }
            } catch (Throwable e) {
            }
        } else {
            if (listener != null) {
                listener.onEvent();
            }
        }
    }

    public static boolean isDataAvailable() {
        return dataAvailable;
    }

    public static void speak(String text) {
        speak(text, null);
    }

    public static void checkData(Fragment sourceFragment) {
        if (sourceFragment != null && !dataChecked) {
            try {
                // Request code 1 is the value onActivityResult checks for.
                sourceFragment.startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), 1);
            } catch (Throwable e) {
                // Marking it checked means later calls do not retry starting the activity.
                dataAvailable = false;
                dataChecked = true;
            }
        }
    }

    public static void speakIfEnabled(boolean enabled, int stringResId, Object... formatArgs) {
        speakIfEnabled(enabled, null, stringResId, formatArgs);
    }

    public static void speakFormatted(int stringResId, Object... formatArgs) {
        speakFormatted(null, stringResId, formatArgs);
    }

    public static void speak(String text, Event2 listener) {
        try {
            if (ttsReady && textToSpeech != null) {
                pendingText = null;
                speakOrQueue(text, listener);
            } else {
                // remember the request until the engine has finished initializing
                pendingText = text;
                pendingListener = listener;
                // initEngine returns early while an engine already exists, so repeated calls
                // during init only update the pending request.
                initEngine(MiBandToolsApplication.getAppContext());
            }
        } catch (Throwable e) {
        }
    }

    public static void initEngine(final Context appContext) {
        // The engine is created once, and again after a failed init. Later calls return here even
        // while init is still running.
        if (textToSpeech != null || appContext == null) {
            return;
        }

        try {
            textToSpeech = new TextToSpeech(appContext.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    SpeechHelper.ttsReady = status == TextToSpeech.SUCCESS;
                    if (SpeechHelper.ttsReady) {
                        setLanguage(appContext);

                        // Plays the request stored by speak before init finished, now that the
                        // locale is set.
                        if (StringHelper.isNotEmpty(pendingText)) {
                            speakOrQueue(pendingText, pendingListener);
                            pendingText = null;
                        } else {
                            return;
                        }

                    } else {
                        dataAvailable = false;
                        dataChecked = true;
                        pendingText = null;
                        // Clearing the engine lets the next speak call build a new one.
                        textToSpeech = null;

                        if (pendingListener == null) {
                            return;
                        }
                        // Run here because the pending request will never be spoken.
                        pendingListener.onEvent();
                    }
                    pendingListener = null;
                }
            });

            textToSpeech.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
                @Override
                public void onUtteranceCompleted(String utteranceId) {
                    // Runs the listener once and removes it, so each stored entry fires at most
                    // one time.
                    if (SpeechHelper.utteranceListeners.containsKey(utteranceId)) {
                        Event2 listener = SpeechHelper.utteranceListeners.get(utteranceId);
                        if (listener != null) {
                            listener.onEvent();
                        }
                        SpeechHelper.utteranceListeners.remove(utteranceId);
                    }
                }
            });
        } catch (Throwable e) {
        }
    }

    public static void speakFormatted(Event2 listener, int stringResId, Object... formatArgs) {
        // Without an app context the listener is not called.
        if (MiBandToolsApplication.getAppContext() == null) {
            return;
        }

        try {
            speak(MiBandToolsApplication.getAppContext().getString(stringResId, formatArgs), listener);
        } catch (Throwable e) {
        }
    }

    private static HashMap<String, String> buildParams(String utteranceKey) {
        HashMap<String, String> speechParams = new HashMap<>();
        // Same stream as defaultParams; the utterance id is added only for a non-empty key.
        speechParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
        if (StringHelper.isNotEmpty(utteranceKey)) {
            speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceKey);
        }
        return speechParams;
    }

    public static void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == 1) {
            // 1 is the engine's value for voice data passing the check.
            dataAvailable = resultCode == 1;
            dataChecked = true;
        }
    }

    public static void setLanguage(Context context) {
        // Called from onInit after ttsReady is set; before that it does nothing.
        if (!ttsReady || textToSpeech == null) {
            return;
        }
        try {
            int result = textToSpeech.setLanguage(LanguageManager.getLocale(context));
            // Falls back to US English when the app's locale cannot be used.
            if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                textToSpeech.setLanguage(Locale.US); // fallback
            }
        } catch (Throwable e) {
        }
    }

    public static void speakIf(boolean condition, String text) {
        if (condition) {
            speak(text);
        }
    }

    public static void speakIfEnabled(boolean enabled, Event2 listener, int stringResId, Object... formatArgs) {
        if (enabled) {
            SpeechHelper.speakFormatted(listener, stringResId, formatArgs);
        } else {
            // A disabled announcement still fires the listener so chained steps go on.
            if (listener != null) {
                listener.onEvent();
            }
        }
    }

    public interface Event2 {
        void onEvent();
    }

    static {
        // Fills defaultParams once when the class loads.
        defaultParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
    }
}
