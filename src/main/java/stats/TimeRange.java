package stats;

import java.util.Calendar;

/**
 * A period of the stored readings: the last hours up to now, or a calendar day, week or month.
 * Its start and end (ms, both inside the period) are worked out when asked.
 */
public enum TimeRange {
    LastHour, Last2Hours, Last4Hours, Today, Yesterday, ThisWeek, LastWeek, ThisMonth, LastMonth;

    private static final long HOUR = 60 * 60 * 1000L;

    public long getStart() {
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
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7));
        } else if (this == ThisMonth || this == LastMonth) {
            unit = Calendar.MONTH;
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (this == Yesterday || this == LastWeek || this == LastMonth) {
            start.add(unit, -1);
        }
        Calendar end = (Calendar) start.clone();
        end.add(unit, 1);
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis() - 1};
    }
}
