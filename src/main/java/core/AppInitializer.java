package core;

import android.app.Activity;
import android.content.Context;

import language.LanguageManager;
import theme.ThemeColors;

/**
 * What each screen sets up before its views are built.
 */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();

    private Context context;

    public static AppInitializer get(Context context) {
        instance.context = context;
        return instance;
    }

    /**
     * Puts the chosen language on the screen and on the app.
     */
    public void install(Activity activity) {
        LanguageManager.getCurrentLanguage(activity).applyLocale(activity);
    }

    /**
     * The colour of the chosen theme, for the screen's entry among the recent tasks.
     */
    public int getIcon() {
        return ThemeColors.getCurrent(context).getColorRes();
    }
}
