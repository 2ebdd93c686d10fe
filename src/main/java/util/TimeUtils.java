/*
 * Converts epoch-millisecond timestamps to and from calendar fields and localized text. Most
 * arithmetic loads the given millis into a fresh Calendar in the default time zone, changes fields
 * and reads the millis back, so results follow local wall-clock time and the default locale. Times
 * of day appear in two forms: an offset from midnight (hoursAndMinutesToMillis and its inverses)
 * and a moment on 1 January 1970 (toEpochDateWithTime, resetToEpochDate), which isTimeInRange
 * compares. Text goes through getTimeFormat, which adapts the locale's short time pattern to the
 * device's 12/24-hour setting, and through formatDuration and formatTimeLeft, which split the time
 * until a target into days, hours, minutes and seconds and join string resources. No fields are
 * kept; calendars and formats are created per call.
 */
package util;

import android.content.Context;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;

import language.LanguageManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static String formatTime(final Context context, final long time) {
        return formatTime(context, time, false);
    }

    public static String formatTime(final Context context, final long time, final boolean includeSeconds) {
        // The pattern comes from the LanguageManager locale and the device's 12/24-hour setting.
        final DateFormat timeFormat = getTimeFormat(context, includeSeconds);
        return timeFormat.format(new Date(time));
    }

    public static String formatUtcTime(final Context context, final long time) {
        final DateFormat timeFormat = getTimeFormat(context, false);
        // Overriding the zone makes the millis print as UTC wall-clock time, so a time-of-day
        // offset such as 3,600,000 prints as one o'clock whatever the device zone is.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return timeFormat.format(new Date(time));
    }

    public static String formatDate(final Context context, final long time) {
        // Uses the device's date format, not the LanguageManager locale that getTimeFormat uses.
        return android.text.format.DateFormat.getDateFormat(context).format(new Date(time));
    }

    public static String formatShortDayOfWeek(final long time) {
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date(time));
    }

    public static String formatDayOfWeek(final long time) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(time));
    }

    public static long createTime(final int day, final int month, final int year, final int hour, final int minute, final int second, final int millisecond) {
        // Every field from year to millisecond is set below, so the current time the Calendar
        // starts from does not leak into the result; the Calendar is lenient, so out-of-range
        // values roll over, e.g. day 32 of month 1 becomes 1 February.
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // month is 1-based here, Calendar months are 0-based
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, millisecond);
        return cal.getTimeInMillis();
    }

    public static long addMinutes(final long time, final int minutesToAdd) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Calendar.add carries overflow into the larger fields, so adding 90 minutes to 23:00
        // lands at 00:30 the next day.
        cal.add(Calendar.MINUTE, minutesToAdd);
        return cal.getTimeInMillis();
    }

    public static long addSeconds(final long time, final int secondsToAdd) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.add(Calendar.SECOND, secondsToAdd);
        return cal.getTimeInMillis();
    }

    /**
     * Keeps the local year, month and day of dateMillis and takes the local hour, minute and
     * second of timeMillis, clearing milliseconds. Example: 5 March 14:00 merged with 07:30:15
     * gives 5 March 07:30:15.000. timeMillis is read as a full moment, so its hour is the local
     * hour of that instant.
     */
    public static long mergeDateAndTime(final long dateMillis, final long timeMillis) {
        final Calendar calTime = Calendar.getInstance();
        calTime.setTimeInMillis(timeMillis);
        final Calendar calDate = Calendar.getInstance();
        calDate.setTimeInMillis(dateMillis);
        calDate.set(Calendar.HOUR_OF_DAY, calTime.get(Calendar.HOUR_OF_DAY));
        calDate.set(Calendar.MINUTE, calTime.get(Calendar.MINUTE));
        calDate.set(Calendar.SECOND, calTime.get(Calendar.SECOND));
        calDate.set(Calendar.MILLISECOND, 0);
        return calDate.getTimeInMillis();
    }

    /**
     * Same as mergeDateAndTime, except seconds are cleared as well, so the result always falls on
     * a whole minute.
     */
    public static long mergeDateAndHourMinute(final long dateMillis, final long timeOfDayInMillis) {
        final Calendar calTime = Calendar.getInstance();
        calTime.setTimeInMillis(timeOfDayInMillis);
        final Calendar calDate = Calendar.getInstance();
        calDate.setTimeInMillis(dateMillis);
        calDate.set(Calendar.HOUR_OF_DAY, calTime.get(Calendar.HOUR_OF_DAY));
        calDate.set(Calendar.MINUTE, calTime.get(Calendar.MINUTE));
        calDate.set(Calendar.SECOND, 0);
        calDate.set(Calendar.MILLISECOND, 0);
        return calDate.getTimeInMillis();
    }

    public static long addDays(final long time, final int daysToAdd) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Adding to DAY_OF_YEAR carries into the year and keeps the local time of day, so across a
        // daylight-saving change one step can be 23 or 25 hours long.
        cal.add(Calendar.DAY_OF_YEAR, daysToAdd);
        return cal.getTimeInMillis();
    }

    /**
     * Places the local hour and minute on 1 January 1970 in UTC, so the result equals an offset
     * from midnight: 14:05 local gives 14 × 3,600,000 + 5 × 60,000 = 50,700,000, the same as
     * hoursAndMinutesToMillis(14, 5).
     */
    public static long timeOfDayAsEpochUtc(final long epochTimeMillis) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(epochTimeMillis);
        final Calendar time = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        time.set(Calendar.YEAR, 1970);
        time.set(Calendar.MONTH, 0);
        time.set(Calendar.DATE, 1);
        time.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
        time.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    public static long addMonths(final long timeInMillis, final int monthsToAdd) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        // When the target month is shorter, Calendar pins the day to its last day, so 31 January
        // plus one month gives the end of February.
        cal.add(Calendar.MONTH, monthsToAdd);
        return cal.getTimeInMillis();
    }

    public static long startOfDay(final long time) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long startOfWeek(final long time) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Moves to the default locale's first day of the week within the same week, so the result
        // is a Sunday or a Monday depending on the locale.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long startOfMonth(final long time) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Truncates to the start of the minute, e.g. 10:15:42.300 becomes 10:15:00.000.
     */
    public static long resetSeconds(final long time) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long resetMillis(final long time) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static boolean isWeekday() {
        // Decided for the current moment, not for a given time.
        return !isWeekendNow();
    }

    public static boolean isWeekendNow() {
        return isWeekend(System.currentTimeMillis());
    }

    public static boolean isWeekend(final long time) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Saturday and Sunday are fixed here whatever the locale's weekend is.
        return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    public static long millisSince(final long time) {
        return System.currentTimeMillis() - time;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Caps a time at now plus the given minutes and leaves earlier times, including past ones,
     * unchanged. Example: with 60 minutes, a time two hours ahead becomes now + 3,600,000.
     */
    public static long limitToMinutesFromNow(final long time, final long minutes) {
        final long now = now();
        final TimeUnit timeUnit = TimeUnit.MINUTES;
        return time > now + timeUnit.toMillis(minutes) ? now() + timeUnit.toMillis(minutes) : time;
    }

    public static long limitToDaysFromNow(final long time, final long days) {
        // Days become minutes first, e.g. 2 days gives 2 × 24 × 60 = 2,880 minutes.
        return limitToMinutesFromNow(time, days * 24L * 60L);
    }

    /**
     * Result is an offset from midnight with no seconds, e.g. 09:45 gives 35,100,000.
     */
    public static long getCurrentTimeOfDayMillis() {
        final Calendar cal = Calendar.getInstance();
        return hoursAndMinutesToMillis(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    public static int getDaysInMonth(final long date) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        // getActualMaximum takes the month and leap year into account, giving 28, 29, 30 or 31.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static long hoursAndMinutesToMillis(final int hours, final int minutes) {
        // The long literals keep the products from overflowing int. Example: 7 hours and 30
        // minutes give 25,200,000 + 1,800,000 = 27,000,000.
        final long hoursInMillis = 1000L * 3600L * hours;
        final long minutesInMillis = 1000L * 60L * minutes;
        return hoursInMillis + minutesInMillis;
    }

    public static int millisToHours(final long millis) {
        // Integer division drops the remainder, so 27,000,000 gives 7; offsets of a day or more
        // give hours of 24 and above.
        return (int)(millis / (1000L * 3600L));
    }

    public static int millisToMinutesOfHour(final long millis) {
        // Takes what is left after whole hours and converts it to minutes: 27,000,000 % 3,600,000
        // = 1,800,000, divided by 60,000 gives 30.
        return (int)((millis % (1000L * 3600L)) / (1000L * 60));
    }

    public static long getTodayAt(final long timeOfDayInMillis) {
        // The argument is merged as a moment, keeping its local hour, minute and second on today's
        // date.
        return mergeDateAndTime(now(), timeOfDayInMillis);
    }

    public static long getTodayAtHourMinute(final long timeOfDayInMillis) {
        return mergeDateAndHourMinute(now(), timeOfDayInMillis);
    }

    /**
     * Steps forward one day at a time from the given moment, keeping its local time of day, until
     * matchesDayMask accepts it; a matching day returns the input unchanged. Example: a Saturday
     * with mask 1 recurses twice and returns Monday at the same time.
     */
    public static long nextDayMatching(final long time, final int daysMask) {
        if (matchesDayMask(time, daysMask)) {
            return time;
        } else {
            return nextDayMatching(addDays(time, 1), daysMask);
        }
    }

    /**
     * Only the low seven bits are tested, each against the matching Calendar weekday.
     */
    public static boolean matchesDayMask(final long time, final int daysMask) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        final int day = cal.get(Calendar.DAY_OF_WEEK);
        // bit 0 is Monday up to bit 6 for Sunday; an empty mask matches every day
        if (daysMask == 0) {
            return true;
        } else if (day == Calendar.MONDAY && (daysMask & 1) != 0) {
            return true;
        } else if (day == Calendar.TUESDAY && (daysMask & 2) != 0) {
            return true;
        } else if (day == Calendar.WEDNESDAY && (daysMask & 4) != 0) {
            return true;
        } else if (day == Calendar.THURSDAY && (daysMask & 8) != 0) {
            return true;
        } else if (day == Calendar.FRIDAY && (daysMask & 0x10) != 0) {
            return true;
        } else if (day == Calendar.SATURDAY && (daysMask & 0x20) != 0) {
            return true;
        } else if (day == Calendar.SUNDAY && (daysMask & 0x40) != 0) {
            return true;
        }

        return false;
    }

    /**
     * checkTime is a full moment reduced to its local hour and minute on 1 January 1970; the
     * bounds are offsets from midnight rebuilt the same way, so all three compare as local
     * wall-clock times and both bounds are inclusive.
     */
    public static boolean isTimeInRange(final long checkTime, final long rangeStartTime, final long rangeEndTime) {
        final long checkTimeEpoch = resetToEpochDate(checkTime);
        final long rangeStartEpoch = resetToEpochDate(toEpochDateWithTime(rangeStartTime));
        final long rangeEndEpoch = resetToEpochDate(toEpochDateWithTime(rangeEndTime));

        // An end at or before the start means the range wraps past midnight. Example: 22:00 to
        // 06:00 accepts 23:30 and 05:00 but rejects 12:00, which is both before the start and
        // after the end; equal bounds accept every time.
        if (rangeEndEpoch <= rangeStartEpoch) {
            //the range overlaps into the next day
            // range matches if checkedTimeEpoch is after rangeStart OR before rangeEnd (in the next day)
            if (rangeStartEpoch > checkTimeEpoch && checkTimeEpoch > rangeEndEpoch) {
                return false;
            }
        } else {
            // range matches if checkedTimeEpoch is between rangeStart and rangeEnd
            if (rangeStartEpoch > checkTimeEpoch || checkTimeEpoch > rangeEndEpoch) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds 1 January 1970 in the local time zone with the hours and minutes taken from the given duration.
     */
    public static long toEpochDateWithTime(final long timeInMillis) {
        final Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, 1970);
        time.set(Calendar.MONTH, 0);
        time.set(Calendar.DATE, 1);
        // The hour comes straight from millisToHours, so an offset of 25 hours rolls into 2
        // January on the lenient Calendar.
        time.set(Calendar.HOUR_OF_DAY, millisToHours(timeInMillis));
        time.set(Calendar.MINUTE, millisToMinutesOfHour(timeInMillis));
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);

        return time.getTimeInMillis();
    }

    /**
     * Keeps the local hour and minute of the timestamp but moves it to 1 January 1970 and clears
     * seconds, so times from different days can be compared by their millis.
     */
    public static long resetToEpochDate(final long timestamp) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        cal.set(Calendar.YEAR, 1970);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Context comes from the application; without one the result is the empty string.
     */
    public static String formatTimeLeft(final long targetTime, final boolean shortFormat, final boolean includeSeconds) {
        final Context context = MiBandToolsApplication.getAppContext();
        if (context == null) {
            return "";
        }
        long millis = targetTime - System.currentTimeMillis();
        // A target at or before now is clamped to 1 ms, so every unit below is zero and the result
        // is the empty string.
        if (millis <= 0) {
            millis = 1;
        }
        final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        final long days = timeUnit.toDays(millis);
        final long hours = timeUnit.toHours(millis) - 24L * days;
        // Total minutes minus total hours × 60 leaves the minutes within the hour. Example:
        // 93,900,000 ms gives days 1, hours 26 − 24 = 2, minutes 1,565 − 1,560 = 5.
        final long minutes = timeUnit.toMinutes(millis) - timeUnit.toHours(millis) * 60L;
        long seconds = 0;
        if (includeSeconds) {
            seconds = timeUnit.toSeconds(millis) - timeUnit.toMinutes(millis) * 60L;
        }
        // Parts are added largest first and only when non-zero; the short form uses the
        // short_time_* resources joined by a space, the long form picks singular or plural
        // resources joined by ", ", and each resource receives the count as its argument.
        String text = "";
        if (days > 0) {
            if (StringHelper.isNotEmpty(text)) {
                text += shortFormat ? " " : ", ";
            }
            text += MiBandToolsApplication.getAppContext().getString(shortFormat ? R.string.short_time_day : (days == 1 ? R.string.time_day : R.string.time_days), days);
        }
        if (hours > 0) {
            if (StringHelper.isNotEmpty(text)) {
                text += shortFormat ? " " : ", ";
            }
            text += MiBandToolsApplication.getAppContext().getString(shortFormat ? R.string.short_time_hour : (hours == 1 ? R.string.time_hour : R.string.time_hours), hours);
        }
        if (minutes > 0) {
            if (StringHelper.isNotEmpty(text)) {
                text += shortFormat ? " " : ", ";
            }
            text += MiBandToolsApplication.getAppContext().getString(shortFormat ? R.string.short_time_minute : (minutes == 1 ? R.string.time_minute : R.string.time_minutes), minutes);
        }
        if (seconds > 0) {
            if (StringHelper.isNotEmpty(text)) {
                text += shortFormat ? " " : ", ";
            }
            text += MiBandToolsApplication.getAppContext().getString(shortFormat ? R.string.short_time_second : (seconds == 1 ? R.string.time_second : R.string.time_seconds), seconds);
        }

        return text;
    }

    /**
     * Formats a date and a time of day using the device's date and time formats.
     */
    public static String formatDateAndTime(final Context context, final long localTime) {
        return formatDateAndTime(context, localTime, false);
    }

    public static String formatDateAndTime(final Context context, final long localTime, final boolean includeSeconds) {
        return formatDate(context, localTime) + " " + formatTime(context, localTime, includeSeconds);
    }

    /**
     * Splits the time until targetTime the same way as formatTimeLeft but always uses the singular
     * or plural long resources, then inserts the joined text as the single argument of
     * formatStringId.
     */
    public static String formatDuration(final Context context, final long targetTime, final boolean shortFormat, final boolean includeSeconds, final int formatStringId) {
        if (context == null) {
            return "";
        }
        long millis = targetTime - System.currentTimeMillis();
        if (millis <= 0) {
            millis = 1;
        }
        final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        final long days = timeUnit.toDays(millis);
        final long hours = timeUnit.toHours(millis) - 24L * days;
        final long minutes = timeUnit.toMinutes(millis) - timeUnit.toHours(millis) * 60L;
        long seconds = 0;
        // shortFormat forces seconds to be counted even when includeSeconds is false.
        if (includeSeconds || shortFormat) {
            seconds = timeUnit.toSeconds(millis) - timeUnit.toMinutes(millis) * 60L;
        }

        String text = "";
        if (days > 0) {
            if (StringHelper.isNotEmpty(text)) {
                text += shortFormat ? ", " : ", ";
            }
            text += context.getString(days == 1 ? R.string.time_day : R.string.time_days, days);
        }
        if (hours > 0) {
            if (StringHelper.isNotEmpty(text)) {
                text += shortFormat ? ", " : ", ";
            }
            text += context.getString(hours == 1 ? R.string.time_hour : R.string.time_hours, hours);
        }
        if (minutes > 0) {
            if (StringHelper.isNotEmpty(text)) {
                text += shortFormat ? ", " : ", ";
            }
            text += context.getString(minutes == 1 ? R.string.time_minute : R.string.time_minutes, minutes);
        }
        if (seconds > 0) {
            if (StringHelper.isNotEmpty(text)) {
                text += shortFormat ? ", " : ", ";
            }
            text += context.getString(seconds == 1 ? R.string.time_second : R.string.time_seconds, seconds);
        }

        // Reached when every counted part is zero, e.g. a past target, or 40 seconds left with
        // seconds not counted.
        if (StringHelper.isEmpty(text.trim())) {
            text = context.getString(R.string.time_less_than_1_minute);
        }

        return context.getString(formatStringId, text);
    }

    /**
     * A null context counts as a 24-hour clock; the locale for the pattern comes from
     * LanguageManager.
     */
    public static DateFormat getTimeFormat(final Context context, final boolean includeSeconds) {
        Locale locale = LanguageManager.getLocale(context);

        boolean systemThinksIs24h;
        if (context != null && !android.text.format.DateFormat.is24HourFormat(context)) {
            systemThinksIs24h = false;
        } else {
            systemThinksIs24h = true;
        }

        DateFormat timeInstance = DateFormat.getTimeInstance(DateFormat.SHORT, locale);

        // Any other DateFormat type is returned as the locale made it, without seconds or the
        // 12/24-hour rewrite.
        if (timeInstance instanceof SimpleDateFormat) {
            String timePattern = ((SimpleDateFormat) timeInstance).toPattern();

            // Dropping the AM/PM letter comes first so the 24-hour rewrite below does not keep a
            // marker, e.g. "h:mm a" becomes "h:mm".
            if (systemThinksIs24h && timePattern.contains("a")) {
                timePattern = timePattern.replace("a", "").trim();
            }

            // Seconds go before a trailing AM/PM marker, so "h:mm a" becomes "h:mm:ss a", while
            // "HH:mm" becomes "HH:mm:ss".
            if (includeSeconds) {
                if (timePattern.endsWith(" a")) {
                    timePattern = timePattern.substring(0, timePattern.length() - 2) + ":ss a";
                } else {
                    timePattern += ":ss";
                }
            }

            if (systemThinksIs24h) {
                // Switching h to H turns the 12-hour hour field into a 24-hour one, e.g. "h:mm"
                // becomes "H:mm".
                timeInstance = new SimpleDateFormat(timePattern.replace("h", "H"), locale);
            } else {
                // A 24-hour pattern gets the AM/PM marker that a 12-hour clock needs.
                timeInstance = new SimpleDateFormat(timePattern.replace("H", "h") + (timePattern.contains("a") ? "" : " a"), locale);
            }
        }
        return timeInstance;
    }

    /**
     * Formats the time left until a timer or an alarm goes off.
     *
     * @param context        Context
     * @param targetTime     Target time moment
     * @param isTimer        Set as timer; also selects the abbreviated format
     * @param includeSeconds Include seconds
     * @return Formated time
     */
    public static String formatSetTime(Context context, long targetTime, boolean isTimer, boolean includeSeconds) {
        // isTimer picks the timer or the alarm resource and is also passed as shortFormat, which
        // makes formatDuration count seconds even when includeSeconds is false.
        return formatDuration(context, targetTime, isTimer, includeSeconds, isTimer ? R.string.timer_set_for : R.string.alarm_set_for);
    }

    /**
     * Formats a number of minutes as hours and minutes.
     *
     * @param minutes Minutes
     * @return Formated time
     */
    public static String formatHoursMinutes(int minutes) {
        // Hours are not wrapped at 24, so 135 gives "02:15" and 1,500 gives "25:00".
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /*
     * A time preference's value: a moment today at the hour and minute picked, in local time.
     */

    public static String format(final Context context, final long time) {
        // Same output as formatTime without seconds.
        return formatTime(context, time);
    }

    /**
     * The value a time preference starts from: now, to the minute.
     */
    public static long getDefaultTime() {
        // Now truncated to the minute through resetSeconds.
        return resetSeconds(now());
    }

    public static long defaultTime() {
        return getDefaultTime();
    }

    /**
     * Returns a full moment today at the given local hour and minute, not an offset from midnight
     * like hoursAndMinutesToMillis.
     */
    public static long timeToMillis(final int hourOfDay, final int minute) {
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long toMillis(final int hourOfDay, final int minute) {
        return timeToMillis(hourOfDay, minute);
    }

    /**
     * The hour of day in the default zone, 0 to 23.
     */
    public static int hour(final long time) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The minute in the default zone, 0 to 59.
     */
    public static int minute(final long time) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal.get(Calendar.MINUTE);
    }
}
