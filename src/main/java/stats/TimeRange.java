/*
 * Works out a reading period from the clock at each call. The hour ranges count back from now. The
 * calendar ranges start at local midnight, move back to the week's first day or the month's first
 * day, and step one unit further back for the previous period. The end is one unit later minus 1
 * ms, so both bounds fall inside the period.
 */
package stats;

import java.util.Calendar;

import cz.fendezo.amazfittools.R;

/**
 * A period of the stored readings: the last hours up to now, or a calendar day, week or month.
 * Its start and end (ms, both inside the period) are worked out when asked; a chart splits it into
 * getCount() buckets (a month into its days).
 */
public enum TimeRange {
    /**
     * Twelve buckets over one hour are 5 minutes each; Last2Hours gives 10-minute buckets and
     * Last4Hours 15-minute ones.
     */
    LastHour(12, R.string.time_range_last_hour),
    Last2Hours(12, R.string.time_range_last_2_hours),
    Last4Hours(16, R.string.time_range_last_4_hours),
    Today(24, R.string.time_range_today),
    Yesterday(24, R.string.time_range_yesterday),
    ThisWeek(7, R.string.time_range_this_week),
    LastWeek(7, R.string.time_range_last_week),
    /**
     * A count of 0 makes getCount() take the number of days from the bounds.
     */
    ThisMonth(0, R.string.time_range_this_month),
    LastMonth(0, R.string.time_range_last_month);

    private static final long HOUR = 60 * 60 * 1000L;

    private final int count;
    private final int title;

    TimeRange(int count, int title) {
        this.count = count;
        this.title = title;
    }

    public int getCount() {
        // Rounding absorbs daylight-saving days: a 30-day month with one 23-hour day spans 719
        // hours, 29.96 days, which rounds to 30.
        return count > 0 ? count : (int) Math.round((getEnd() + 1 - getStart()) / (24.0 * HOUR));
    }

    public int getTitle() {
        return title;
    }

    public long getStart() {
        // Each call reads the clock again, so start and end come from separate reads.
        return bounds()[0];
    }

    public long getEnd() {
        return bounds()[1];
    }

    private long[] bounds() {
        long now = System.currentTimeMillis();
        if (this == LastHour || this == Last2Hours || this == Last4Hours) {
            return new long[]{now - (this == LastHour ? 1 : this == Last2Hours ? 2 : 4) * HOUR, now};
        }
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(now);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        int unit = Calendar.DAY_OF_MONTH;
        if (this == ThisWeek || this == LastWeek) {
            unit = Calendar.WEEK_OF_YEAR;
            // Days back to the locale's first weekday: with Monday (2) first, on a Thursday (5)
            // the step is (5 - 2 + 7) % 7 = 3.
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7));
        } else if (this == ThisMonth || this == LastMonth) {
            unit = Calendar.MONTH;
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (this == Yesterday || this == LastWeek || this == LastMonth) {
            // add, unlike roll, carries over: a step back from the 1st lands in the previous
            // month.
            start.add(unit, -1);
        }
        Calendar end = (Calendar) start.clone();
        // Subtracting 1 ms from this bound keeps Today within midnight to 23:59:59.999.
        end.add(unit, 1);
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis() - 1};
    }
}
