/*
 * Keeps a fixed, ordered list of color themes, built once in a static block, where each entry ties
 * a lookup name to a style, a color and a title resource. Callers find an entry by name through
 * fromName, or get the current one through getCurrent, which reads the saved name from
 * AppSettings. An entry can then apply its style to an activity or build a checkbox preference
 * with a tinted circle icon.
 */
package theme;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.preference.CheckBoxPreference;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.content.ContextCompat;

import settings.AppSettings;

public class ThemeColors {

    /**
     * Entries are compared and hashed by name alone, so two entries with the same name but
     * different resources count as equal.
     */
    public static class AuthOutcome {
        private String name;
        private int themeRes;
        private int colorRes;
        private int titleRes;

        public AuthOutcome(String name, int themeRes, int colorRes, int titleRes) {
            this.name = name;
            this.themeRes = themeRes;
            this.colorRes = colorRes;
            this.titleRes = titleRes;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AuthOutcome otherTheme = (AuthOutcome) o;
            // Only the name is compared, which matches hashCode below, so equal entries always
            // hash alike.
            return name.equals(otherTheme.name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        /**
         * A null name also counts as grey.
         */
        public boolean isGrey() {
            return name == null || name.equals("grey");
        }

        public CheckBoxPreference createPreference(Context context) {
            CheckBoxPreference preference = new CheckBoxPreference(context);
            preference.setTitle(titleRes);
            preference.setSummary("");
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.oval_shape_36dp);
            // MULTIPLY blends each pixel of the oval drawable with this entry's color resource, so
            // the same shape shows a different color per theme.
            icon.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.MULTIPLY);
            preference.setIcon(icon);
            return preference;
        }

        public String getName() {
            return name;
        }

        public int getColorRes() {
            return colorRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void applyTheme(ContextWrapper activity) {
            // A themeRes of 0 means there is no style to apply, so the grey entry, registered with
            // 0, leaves the activity unchanged. Any throwable from setTheme is swallowed, and the
            // activity keeps its current theme.
            if (activity != null && themeRes != 0) {
                try {
                    activity.setTheme(themeRes);
                } catch(Throwable t) {
                    //silent fail
                }
            }
        }
    }

    /**
     * List order is the order the entries are added below, and getThemes returns them in that
     * order.
     */
    private static List<AuthOutcome> themes = new ArrayList<>();
    static {
        themes.add(new AuthOutcome("default", R.style.Theme_Teal, R.color.teal_500, R.string.color_default));
        themes.add(new AuthOutcome("red", R.style.Theme_Red, R.color.red_500, R.string.color_red));
        themes.add(new AuthOutcome("pink", R.style.Theme_Pink, R.color.pink_500, R.string.color_pink));
        themes.add(new AuthOutcome("purple", R.style.Theme_Purple, R.color.purple_500, R.string.color_purple));
        themes.add(new AuthOutcome("deep_purple", R.style.Theme_Deep_Purple, R.color.deep_purple_500, R.string.color_deep_purple));
        themes.add(new AuthOutcome("indigo", R.style.Theme_Indigo, R.color.indigo_500, R.string.color_indigo));
        themes.add(new AuthOutcome("blue", R.style.Theme_Blue, R.color.blue_500, R.string.color_blue));
        themes.add(new AuthOutcome("light_blue", R.style.Theme_Light_Blue, R.color.light_blue_500, R.string.color_light_blue));
        themes.add(new AuthOutcome("cyan", R.style.Theme_Cyan, R.color.cyan_500, R.string.color_cyan));
        themes.add(new AuthOutcome("green", R.style.Theme_Green, R.color.green_500, R.string.color_green));
        themes.add(new AuthOutcome("light_green", R.style.Theme_Light_Green, R.color.light_green_500, R.string.color_light_green));
        themes.add(new AuthOutcome("orange", R.style.Theme_Orange, R.color.orange_500, R.string.color_orange));
        themes.add(new AuthOutcome("deep_orange", R.style.Theme_Deep_Orange, R.color.deep_orange_500, R.string.color_deep_orange));
        themes.add(new AuthOutcome("brown", R.style.Theme_Brown, R.color.brown_500, R.string.color_brown));
        themes.add(new AuthOutcome("blue_grey", R.style.Theme_Blue_Grey, R.color.blue_grey_500, R.string.color_blue_grey));
        // Grey has no style of its own and takes its icon color from a different color resource
        // than the other entries.
        themes.add(new AuthOutcome("grey", 0, R.color.mdtp_accent_color, R.string.color_grey));
    }

    /**
     * The live list is returned, not a copy.
     */
    public static List<AuthOutcome> getThemes() {
        return themes;
    }

    // Unknown or empty names fall back to the "default" theme.
    public static AuthOutcome fromName(String name) {
        // A linear scan returns the first entry whose name matches. For example, "cyan" returns
        // the ninth entry, while "magenta", null or "" call fromName again with "default", which
        // matches the first entry.
        if (themes != null && name != null && !name.equals("")) {
            for (AuthOutcome knownTheme : themes) {
                if (knownTheme.name.equals(name)) {
                    return knownTheme;
                }
            }
        }
        return fromName("default");
    }

    public static AuthOutcome getCurrent(Context context) {
        // A null context skips the settings read. Otherwise the stored name goes through fromName,
        // so an unknown stored name still gives the default theme.
        return fromName(context == null ? "default" : AppSettings.getInstance().getThemeName());
    }
}
