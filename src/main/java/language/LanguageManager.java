/*
 * Keeps a fixed table of the app's selectable languages and resolves language codes and locales
 * from the saved setting, the device configuration or a Context. A stored code goes through
 * forCode, which matches it against the table and falls back to the English entry. The resulting
 * AuthOutcome entry can then push its locale into a Context's resources with applyLocale, or build
 * a checkbox preference for a language picker. The weekday helpers read the first day of the week
 * for a Context's locale, so day names and day numbers come out in the same display order. All
 * shared state is the static list, filled once in the static initializer.
 */
package language;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import cz.fendezo.mibandtools.preference.CheckBoxPreference;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import settings.AppSettings;
import util.StringHelper;

public class LanguageManager {

    /**
     * Filled once by the static initializer and never replaced. forCode scans it in insertion
     * order and returns the first entry that matches, so the order of additions decides which
     * entry wins when two could match.
     */
    private static List<AuthOutcome> STYLEABLE_ATTRS_01 = new ArrayList<>();

    static {
        // The en entry is what forCode falls back to, so it must stay in the list. Entries whose
        // code has a region, such as pt_BR, only match a requested code with that same region. A
        // bare pt therefore finds no entry here and resolves to English.
        STYLEABLE_ATTRS_01.add(new AuthOutcome("en", R.drawable.flag_gb, "English (English)", "Sample Software Co."));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("be", R.drawable.flag_be, "Belarusian (беларуская мова)", "linguist01, linguist02"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("ca", R.drawable.flag_ca, "Catalan (Català)", "linguist03, linguist04, linguist05"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("zh_CN", R.drawable.flag_zh_cn, "Chinese Simplified (中文)", "linguist06, linguist07, linguist08, linguist09, linguist10, linguist11, linguist12, linguist13"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("zh_TW", R.drawable.flag_zh_tw, "Chinese Traditional (中文)", "linguist14, linguist15, linguist06"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("hr", R.drawable.flag_hr, "Croatian (Hrvatski)", "linguist16"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("cs", R.drawable.flag_cs, "Czech (Česky)", "linguist17, linguist18"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("nl", R.drawable.flag_nl, "Dutch (Nederlands)", "Community"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("fi", R.drawable.flag_fi, "Finnish (Suomi)", "linguist19"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("fr", R.drawable.flag_fr, "French (Français)", "linguist20, linguist21, linguist22, linguist23, linguist24, linguist25"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("gl", R.drawable.flag_gl, "Galician (Galego)", "linguist26, linguist27"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("de", R.drawable.flag_de, "German (Deutsch)", "linguist28, linguist29, linguist30, linguist31, linguist32, linguist33, linguist34, linguist35, linguist36, linguist37"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("el", R.drawable.flag_el, "Greek (ελληνικά)", "linguist38"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("hu", R.drawable.flag_hu, "Hungarian (Magyar)", "linguist39, linguist40, linguist41, linguist42, linguist43, linguist44, linguist45, linguist46"));
        // This is the only entry built with the five-argument constructor: in is its main code and
        // id is its second code. forCode resolves in, id, in_XX and id_XX to Indonesian, the last
        // two through their language part.
        STYLEABLE_ATTRS_01.add(new AuthOutcome("in", "id", R.drawable.flag_in,"Indonesian (Bahasa Indonesia)", "linguist47"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("it", R.drawable.flag_it, "Italian (Italiano)", "linguist48, linguist49, linguist50, linguist51, linguist52, linguist53, linguist54, linguist55, linguist56, linguist57"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("ja", R.drawable.flag_ja, "Japanese (日本語)", "linguist58, linguist59"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("ko", R.drawable.flag_ko, "Korean (한국어)", "linguist60, linguist61"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("lt", R.drawable.flag_lt, "Lithuanian (Lietuvių)", "linguist62, linguist63"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("pl", R.drawable.flag_pl, "Polish (Polski)", "linguist64, linguist65, linguist66, linguist67, linguist68, linguist69, linguist70"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("pt_BR", R.drawable.flag_pt_br, "Portuguese Brazil (Português)", "linguist71, linguist72, linguist73, linguist74, linguist75, linguist76"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("pt_PT", R.drawable.flag_pt_pt, "Portuguese Portugal (Português)", "linguist77, linguist78, linguist79, linguist80"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("ro", R.drawable.flag_ro, "Romanian (Română)", "linguist81"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("ru", R.drawable.flag_ru, "Russian (Русский)", "linguist82, linguist83, linguist84, linguist85, linguist86, linguist87, linguist88, linguist89, linguist90, linguist91, linguist92, linguist93"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("sk", R.drawable.flag_sk, "Slovak (Slovenčina)", "linguist94, linguist95, linguist96"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("sl", R.drawable.flag_sl, "Slovene (Slovenščina)", "linguist97, linguist98, linguist99"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("es", R.drawable.flag_es, "Spanish (Español)", "linguist100, linguist101, linguist102, linguist103, linguist104, linguist105, linguist106, linguist107, linguist108, linguist109, linguist110"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("th", R.drawable.flag_th, "Thai (ไทย)", "linguist111, linguist112"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("tr", R.drawable.flag_tr, "Turkish (Türkçe)", "linguist113, linguist114, linguist115, linguist116"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("uk", R.drawable.flag_uk, "Ukrainian (Українська)", "linguist117, linguist118"));
        STYLEABLE_ATTRS_01.add(new AuthOutcome("vi", R.drawable.flag_vi, "Vietnamese (Tiếng Việt)", "linguist119"));
    }

    /**
     * Reads the device locale rather than the app's chosen language. It falls back to US when that
     * locale is missing or has an empty country, so a bare fr locale yields US.
     */
    public static String getCountry() {
        Locale locale = getSystemLocale();
        return locale != null && !StringHelper.isEmpty(locale.getCountry()) ? locale.getCountry() : "US";
    }

    /**
     * @return AuthOutcome or default one (never null)
     */
    public static AuthOutcome getCurrentLanguage(Context context) {
        final String defaultLang = "en";
        if (context == null) {
            return forCode(defaultLang);
        }
        // The context is only checked for null. The saved language comes from the AppSettings
        // singleton, and a null or blank setting is treated as en before the lookup.
        final String locale = AppSettings.getInstance().getLanguage();
        return forCode(locale != null && !locale.trim().equals("") ? locale : defaultLang);
    }

    /**
     * Returns the Calendar day constants as strings, in display order for the context's locale,
     * matching the order getWeekdayNames produces. SUNDAY is 1 and SATURDAY is 7, so a
     * Monday-first locale gives 2,3,4,5,6,7,1 and any other locale gives 1 through 7.
     */
    public static String[] getDayNumbers(Context context) {
        Calendar calendar = Calendar.getInstance(getLocale(context));
        String[] result = new String[7];
        // Any first day other than Monday, Saturday included, falls into the Sunday-first layout.
        if (calendar.getFirstDayOfWeek() == Calendar.MONDAY) {
            result[0] = String.valueOf(Calendar.MONDAY);
            result[1] = String.valueOf(Calendar.TUESDAY);
            result[2] = String.valueOf(Calendar.WEDNESDAY);
            result[3] = String.valueOf(Calendar.THURSDAY);
            result[4] = String.valueOf(Calendar.FRIDAY);
            result[5] = String.valueOf(Calendar.SATURDAY);
            result[6] = String.valueOf(Calendar.SUNDAY);
        } else {
            result[0] = String.valueOf(Calendar.SUNDAY);
            result[1] = String.valueOf(Calendar.MONDAY);
            result[2] = String.valueOf(Calendar.TUESDAY);
            result[3] = String.valueOf(Calendar.WEDNESDAY);
            result[4] = String.valueOf(Calendar.THURSDAY);
            result[5] = String.valueOf(Calendar.FRIDAY);
            result[6] = String.valueOf(Calendar.SATURDAY);
        }
        return result;
    }

    /**
     * Returns the shared static list itself, so anything a caller adds or removes changes what
     * forCode can match.
     */
    public static List<AuthOutcome> getLanguages() {
        return STYLEABLE_ATTRS_01;
    }

    /**
     * Reads the device-wide configuration through Resources.getSystem() rather than an app
     * Context's resources, so it needs no Context. Any Throwable raised below is caught and
     * answered with the JVM default locale.
     */
    public static Locale getSystemLocale() {
        try {
            if (Resources.getSystem() == null || Resources.getSystem().getConfiguration() == null) {
                return Locale.getDefault();
            }
            // From Android N the configuration holds a locale list and the first entry is the
            // preferred one. Older releases expose a single locale field; getCountry and
            // getLanguage both guard against a null result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!Resources.getSystem().getConfiguration().getLocales().isEmpty()) {
                    return Resources.getSystem().getConfiguration().getLocales().get(0);
                } else {
                    return Locale.getDefault();
                }
            } else {
                return Resources.getSystem().getConfiguration().locale;
            }
        } catch (Throwable e) {
            return Locale.getDefault();
        }
    }

    /**
     * Builds seven localized day names in the same order as getDayNumbers.
     * DateFormatSymbols.getWeekdays returns eight slots, with index 0 unused and 1 for Sunday
     * through 7 for Saturday, so the copy is shifted by one.
     */
    public static String[] getWeekdayNames(Context context) {
        Locale locale = getLocale(context);
        Calendar calendar = Calendar.getInstance(locale);
        String[] weekdaysTmp = new DateFormatSymbols(locale).getWeekdays();
        String[] weekdays = new String[7];
        // Monday first: Sunday (slot 1) goes last and Monday (slot 2) goes first. The five slots
        // from 3, Tuesday to Saturday, fill positions 1 to 5.
        if (calendar.getFirstDayOfWeek() == Calendar.MONDAY) {
            weekdays[6] = weekdaysTmp[1];
            weekdays[0] = weekdaysTmp[2];
            System.arraycopy(weekdaysTmp, 3, weekdays, 1, weekdaysTmp.length - 3);
        } else {
            // Sunday first: slots 1 to 7 are copied straight into positions 0 to 6.
            System.arraycopy(weekdaysTmp, 1, weekdays, 0, weekdaysTmp.length - 1);
        }
        return weekdays;
    }

    /**
     * @return current language code without the region part
     */
    public static String getCurrentLanguageCode() {
        // With no application context the saved setting cannot be resolved, so the device language
        // is returned instead.
        if (MiBandToolsApplication.getAppContext() == null) {
            return getLanguage();
        }
        String selectedLanguage = LanguageManager.getCurrentLanguage(MiBandToolsApplication.getAppContext()).getCode();

        if (selectedLanguage != null) {

            // if "_" then take only first part (e.g. when "cs_CZ" is selected, return only "cs")
            if (selectedLanguage.contains("_")) {
                selectedLanguage = selectedLanguage.substring(0, selectedLanguage.indexOf('_'));
            }

        } else {
            selectedLanguage = getLanguage(); // if nothing is selected, use the language defined in OS
        }

        return selectedLanguage;
    }

    /**
     * Resolves a code in up to four ways per table entry, tested in list order. First the full
     * code with region is compared with the main code, then with the second code. Next the
     * requested code's language part is compared with the main code, then with a non-blank second
     * code. For example, cs_CZ finds no region match, but its part cs equals the Czech entry's
     * code. zh_TW skips zh_CN on the region and matches Chinese Traditional. A null, empty or
     * unmatched code ends in the en entry.
     */
    public static AuthOutcome forCode(String code) {
        if (STYLEABLE_ATTRS_01 != null && code != null && !code.equals("")) {

            // Only the part before the first underscore is kept, so en_US becomes en.
            final String strippedCode;
            if (code.contains("_")) {
                strippedCode = code.split("_")[0];
            } else {
                strippedCode = code;
            }

            for (AuthOutcome knownLanguage : STYLEABLE_ATTRS_01) {
                // Both codes must contain an underscore, and language and region must both match
                // ignoring case, so ZH_cn finds the zh_CN entry.
                if (knownLanguage.STYLEABLE_ATTRS_01 != null
                        && knownLanguage.STYLEABLE_ATTRS_01.contains("_")
                        && code.contains("_")
                        && knownLanguage.STYLEABLE_ATTRS_01.split("[_]")[0].equalsIgnoreCase(code.split("[_]")[0])
                        && knownLanguage.STYLEABLE_ATTRS_01.split("[_]")[1].equalsIgnoreCase(code.split("[_]")[1])) {
                    return knownLanguage;
                }
                if (knownLanguage.STYLEABLE_ATTRS_02 != null
                        && knownLanguage.STYLEABLE_ATTRS_02.contains("_")
                        && code.contains("_")
                        && knownLanguage.STYLEABLE_ATTRS_02.split("[_]")[0].equalsIgnoreCase(code.split("[_]")[0])
                        && knownLanguage.STYLEABLE_ATTRS_02.split("[_]")[1].equalsIgnoreCase(code.split("[_]")[1])) {
                    return knownLanguage;
                }
                // Compares the whole main code with the language part only, so an entry whose code
                // carries a region never matches here.
                if (knownLanguage.STYLEABLE_ATTRS_01 != null
                        && knownLanguage.STYLEABLE_ATTRS_01.equalsIgnoreCase(strippedCode)) {
                    return knownLanguage;
                }
                // The trim check stops a blank second code from being compared.
                if (knownLanguage.STYLEABLE_ATTRS_02 != null
                        && !knownLanguage.STYLEABLE_ATTRS_02.trim().equals("")
                        && knownLanguage.STYLEABLE_ATTRS_02.equalsIgnoreCase(strippedCode)) {
                    return knownLanguage;
                }
            }
        }
        // return default one if not found
        return forCode("en");
    }

    /**
     * @return locale of the given context, or the default one
     */
    public static Locale getLocale(Context context) {
        // Unlike getSystemLocale, this reads the configuration of the given context's own
        // resources, which setLocale can change. A null context, or any Throwable, yields the JVM
        // default.
        try {
            if (context == null) {
                return Locale.getDefault();
            }
            // On N and later the first entry of the locale list is taken; an absent or empty list
            // falls back to the JVM default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (context.getResources().getConfiguration().getLocales() != null
                        && !context.getResources().getConfiguration().getLocales().isEmpty()) {
                    return context.getResources().getConfiguration().getLocales().get(0);
                } else {
                    return Locale.getDefault();
                }
            } else {
                return context.getResources().getConfiguration().locale;
            }
        } catch (Throwable e) {
            return Locale.getDefault();
        }
    }

    /**
     * Returns the language part of the device locale, e.g. de for de_AT, and en only when no
     * locale is found.
     */
    public static String getLanguage() {
        final Locale locale = getSystemLocale();
        return locale == null ? "en" : locale.getLanguage();
    }

    /**
     * One selectable language: a main code, an optional second code, a flag drawable id, a display
     * title and a translators line. Identity rests on the main code alone.
     */
    public static class AuthOutcome {
        /**
         * Holds the main code, either language only or language_region. equals and hashCode
         * dereference it directly.
         */
        private String STYLEABLE_ATTRS_01;
        /**
         * Holds the second code matched by forCode. Only the five-argument constructor sets it;
         * otherwise it stays null.
         */
        private String STYLEABLE_ATTRS_02;
        /**
         * Drawable resource id shown as the preference icon.
         */
        private int STYLEABLE_ATTRS_03;
        /**
         * Display title returned by getTitle and used as the preference title.
         */
        private String STYLEABLE_ATTRS_04;
        private String translators;

        public AuthOutcome(String code, int icon, String title, String translators) {
            this.STYLEABLE_ATTRS_01 = code;
            this.STYLEABLE_ATTRS_03 = icon;
            this.STYLEABLE_ATTRS_04 = title;
            this.translators = translators;
        }

        /**
         * Runs the four-argument constructor first, then stores the second code.
         */
        public AuthOutcome(String code, String STYLEABLE_ATTRS_02, int icon, String title, String translators) {
            this(code, icon, title, translators);
            this.STYLEABLE_ATTRS_02 = STYLEABLE_ATTRS_02;
        }

        /**
         * Turns the main code into a Locale and writes it into the context's resource
         * configuration. A code with an underscore splits into language and region, so zh_CN gives
         * Locale(zh, CN). Any other code except en becomes a language-only locale. Any Throwable
         * is swallowed, so the caller is never told of a failure.
         */
        private void setLocale(Context context) {
            try {
                final Locale locale;

                if (!STYLEABLE_ATTRS_01.contains("_")) {
                    // For en, the JVM default is kept when it is already English, which preserves
                    // a region such as en_US. Otherwise en_GB is used, so a German device choosing
                    // English gets en_GB.
                    if (STYLEABLE_ATTRS_01.equals("en")) {
                        String defaultLocale = Locale.getDefault().getLanguage();
                        if (!"en".equalsIgnoreCase(defaultLocale)) {
                            locale = new Locale(STYLEABLE_ATTRS_01, "GB");
                        } else {
                            locale = Locale.getDefault();
                        }
                    } else {
                        locale = new Locale(STYLEABLE_ATTRS_01);
                    }
                } else {
                    locale = new Locale(STYLEABLE_ATTRS_01.split("[_]")[0], STYLEABLE_ATTRS_01.split("[_]")[1]);
                }
                Resources res = context.getResources();
                // Change locale settings in the app.
                DisplayMetrics dm = res.getDisplayMetrics();
                // The configuration object is changed in place, then handed back with the current
                // display metrics so the resources pick up the new locale.
                Configuration conf = res.getConfiguration();
                conf.setLocale(locale);
                res.updateConfiguration(conf, dm);

            } catch (Throwable e) {
            }
        }

        /**
         * Two entries are equal when their main codes are equal, case-sensitively, and all other
         * fields are ignored. hashCode hashes the same code, so the two stay consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AuthOutcome otherLanguage = (AuthOutcome) o;
            return STYLEABLE_ATTRS_01.equals(otherLanguage.STYLEABLE_ATTRS_01);
        }

        @Override
        public int hashCode() {
            return STYLEABLE_ATTRS_01.hashCode();
        }

        /**
         * Applies the locale to the wrapper's base context; a null wrapper is ignored.
         */
        public void applyLocale(ContextWrapper wrapper) {
            if (wrapper == null) {
                return;
            }
            final Context context = wrapper.getBaseContext();
            setLocale(context);

            // The check covers both an Activity passed directly and a wrapper whose base is an
            // Activity.
            if (wrapper instanceof Activity || wrapper.getBaseContext() instanceof Activity) { /* apply it also to the application context */
                setLocale(wrapper.getApplicationContext());
            }
        }

        public String getTitle() {
            return STYLEABLE_ATTRS_04;
        }

        /**
         * Builds a new CheckBoxPreference on each call; its checked state is not set here.
         */
        public CheckBoxPreference createPreference(Context context) {
            CheckBoxPreference languagePref = new CheckBoxPreference(context);
            languagePref.setTitle(STYLEABLE_ATTRS_04);
            // The summary shows the translators (the contributor text), and the icon is the flag
            // drawable.
            languagePref.setSummary(this.translators);
            languagePref.setIcon(STYLEABLE_ATTRS_03);
            return languagePref;
        }

        /**
         * Returns the main code unchanged, region included (e.g. pt_BR); getCurrentLanguageCode is
         * where the region is stripped.
         */
        public String getCode() {
            return STYLEABLE_ATTRS_01;
        }
    }
}
