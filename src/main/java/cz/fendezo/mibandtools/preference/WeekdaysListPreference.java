/*
 * Provides a multi-select list preference for days of the week whose stored values are Calendar
 * day-of-week numbers written as strings. Those values convert to and from a seven-bit mask, with
 * Monday as bit 0 through Sunday as bit 6. Each time the values are set through this class, the
 * summary is rebuilt as locale-ordered short weekday names. A change listener installed during
 * construction rejects an empty selection unless empty is allowed, and in that case resets the
 * selection to all days.
 */
package cz.fendezo.mibandtools.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;

import cz.fendezo.amazfittools.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import android.preference.MultiSelectListPreference;

import util.ToastUtils;
import language.LanguageManager;

/**
 * Allows the user to select a day of week. Similar to {@link android.preference.ListPreference}, but allows multiple selection.
 */
public class WeekdaysListPreference extends MultiSelectListPreference {
    /**
     * The listener reads this through the outer instance on each change, so later calls to
     * setAllowEmpty take effect; the default false rejects empty selections.
     */
    private boolean allowEmpty = false;

    public WeekdaysListPreference(Context context) {
        super(context);
        setupPreference();
    }

    public WeekdaysListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPreference();
    }

    public WeekdaysListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPreference();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WeekdaysListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupPreference();
    }

    /**
     * Sorts a copy of the values, then maps each number to DateFormatSymbols short weekdays, which
     * are indexed 1..7 like the Calendar constants; values must parse as integers, and an empty
     * selection shows the "none" text.
     */
    private void updateSummary() {
        boolean sundayFirst = Calendar.getInstance(LanguageManager.getLocale(getContext())).getFirstDayOfWeek() == Calendar.SUNDAY;
        List<String> selectedWeekdays = new ArrayList<>(getValues());
        Collections.sort(selectedWeekdays, (String first, String second) -> compareDays(sundayFirst, first, second));

        StringBuilder sb = new StringBuilder();
        String[] weekdays = new DateFormatSymbols(LanguageManager.getLocale(getContext())).getShortWeekdays();
        for (Iterator<String> it = selectedWeekdays.iterator(); it.hasNext(); ) {
            sb.append(weekdays[Integer.parseInt(it.next())]);
            if (it.hasNext()) {
                sb.append(", ");
            }
        }

        setSummary(sb.toString().equals("") ? getContext().getText(R.string.none) : sb.toString());
    }

    /**
     * Sunday (1) is placed first when the locale week starts on Sunday and last otherwise, and the
     * other days keep numeric order; with Monday-first, {"1","2","7"} sorts to 2, 7, 1.
     */
    private static int compareDays(boolean sundayFirst, String s1, String s2) {
        int i1 = Integer.parseInt(s1), i2 = Integer.parseInt(s2);
        if (i1 == Calendar.SUNDAY) {
            return sundayFirst ? -1 : 1;
        } else if (i2 == Calendar.SUNDAY) {
            return sundayFirst ? 1 : -1;
        } else {
            return i1 > i2 ? 1 : (i1 == i2 ? 0 : -1);
        }
    }

    /**
     * For example, Monday and Sunday selected gives 0x1 | 0x40 = 0x41; null or empty values give
     * 0.
     */
    public int getDaysMask() {
        if (getValues() != null && !getValues().isEmpty()) {
            int mask = 0;
            if (getValues().contains(String.valueOf(Calendar.MONDAY))) {
                mask |= 0x1;
            }
            if (getValues().contains(String.valueOf(Calendar.TUESDAY))) {
                mask |= 0x2;
            }
            if (getValues().contains(String.valueOf(Calendar.WEDNESDAY))) {
                mask |= 0x4;
            }
            if (getValues().contains(String.valueOf(Calendar.THURSDAY))) {
                mask |= 0x8;
            }
            if (getValues().contains(String.valueOf(Calendar.FRIDAY))) {
                mask |= 0x10;
            }
            if (getValues().contains(String.valueOf(Calendar.SATURDAY))) {
                mask |= 0x20;
            }
            if (getValues().contains(String.valueOf(Calendar.SUNDAY))) {
                mask |= 0x40;
            }
            return mask;
        } else {
            return 0;
        }
    }

    /**
     * The summary is rebuilt only when a persisted value is restored.
     */
    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        super.onSetInitialValue(restorePersistedValue, defaultValue);
        if (restorePersistedValue) {
            updateSummary();
        }
    }

    /**
     * Only bits 0x1 to 0x40 are read and higher bits are ignored; mask 0 yields an empty set and
     * the "none" summary. The values are set directly, without passing through the change
     * listener.
     */
    public void setDaysMask(int mask) {
        Set<String> days = new HashSet<>();

        if ((mask & 0x1) != 0) {
            days.add(String.valueOf(Calendar.MONDAY));
        }
        if ((mask & 0x2) != 0) {
            days.add(String.valueOf(Calendar.TUESDAY));
        }
        if ((mask & 0x4) != 0) {
            days.add(String.valueOf(Calendar.WEDNESDAY));
        }
        if ((mask & 0x8) != 0) {
            days.add(String.valueOf(Calendar.THURSDAY));
        }
        if ((mask & 0x10) != 0) {
            days.add(String.valueOf(Calendar.FRIDAY));
        }
        if ((mask & 0x20) != 0) {
            days.add(String.valueOf(Calendar.SATURDAY));
        }
        if ((mask & 0x40) != 0) {
            days.add(String.valueOf(Calendar.SUNDAY));
        }

        setValues(days);
        updateSummary();
    }

    /**
     * Day numbers from LanguageManager are the entry values, so getDaysMask, setDaysMask and the
     * summary work only if these match the Calendar day constants.
     */
    protected void setupPreference() {
        setEntries(LanguageManager.getWeekdayNames(getContext()));
        setEntryValues(LanguageManager.getDayNumbers(getContext()));
        // Installs the change listener, using the current default for allowEmpty.
        setAllowEmpty(allowEmpty);
    }

    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
        setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // A null or non-Set value counts as empty here too.
                if (!WeekdaysListPreference.this.allowEmpty && (newValue == null || !(newValue instanceof Set) || (((Set) newValue).isEmpty()))) {
                    // reject an empty selection and fall back to all days
                    ToastUtils.show(getContext(), R.string.select_at_least_one_day_of_week, true);
                    // 0x7F sets all seven day bits, so the preference falls back to every day;
                    // returning false keeps the framework from storing the rejected value.
                    setDaysMask(0x7F);
                    return false;
                }
                // The new set is stored here and the summary is rebuilt before true is returned.
                setValues((Set<String>) newValue);
                updateSummary();
                notifyChanged();
                return true;
            }
        });
    }
}
