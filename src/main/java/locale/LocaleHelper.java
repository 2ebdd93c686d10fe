package locale;

import android.content.Context;

import language.LanguageManager;

public class LocaleHelper {

    /**
     * A context in the language chosen in the app.
     */
    public static class ContextWrapper extends android.content.ContextWrapper {
        public ContextWrapper(Context base) {
            super(base);
            LanguageManager.getCurrentLanguage(base).applyLocale(this);
        }
    }
}
