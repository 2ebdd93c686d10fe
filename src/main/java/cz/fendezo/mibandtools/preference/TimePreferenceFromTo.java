/*
 * Stores a start and end time of day as one preference string of the form from|to, and lets the
 * user change both by clicking the preference. A click opens a picker for the start time. Setting
 * it saves the range and opens a second picker for the end time, which saves again. Each change
 * goes through setTimeRange, which stores both values, rebuilds the summary and notifies the
 * framework. Listeners hear the start change after the first picker, then the end change and the
 * whole range after the second.
 */
package cz.fendezo.mibandtools.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import cz.fendezo.mibandtools.widget.TimePickerDialog;

import util.TimeUtils;

public class TimePreferenceFromTo extends TimePreference {

    public TimePreferenceFromTo(Context context) {
        super(context);
    }

    public TimePreferenceFromTo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePreferenceFromTo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimePreferenceFromTo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private OnTimeChangedListener fromListener;
    private OnTimeChangedListener toListener;

    /**
     * Boxed, and getSummary leaves out any side that is null.
     */
    private Long fromTime;
    private Long toTime;

    /**
     * Called only after the end picker is set, with both picked values.
     */
    public interface TimeRangeListener {
        void onTimeRangeSet(Preference preference, long from, long till);
    }
    private TimeRangeListener rangeListener;

    // Persisted as "from|to"
    private void persistTimes(long fromTime, long toTime) {
        persistString(fromTime + "|" + toTime);
    }

    @Override
    public CharSequence getSummary() {
        // Each side that is set is formatted and the two are joined by a dash, so with no start
        // set the summary begins with " - ".
        String summary = "";
        if (fromTime != null)
            summary += TimeUtils.formatTime(getContext(), fromTime);
        summary += " - ";
        if (toTime != null)
            summary += TimeUtils.formatTime(getContext(), toTime);
        return summary;
    }

    public long getToTime() {
        return toTime;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromListener(OnTimeChangedListener fromListener) {
        this.fromListener = fromListener;
    }

    @Override
    protected void initPreference() {
        // Both ends begin at the same default until a saved or default value is applied.
        fromTime = toTime = TimeUtils.getDefaultTime();

        setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showPickerDialog(fromTime, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
                        fromTime = TimeUtils.timeToMillis(hourOfDay, minute);
                        // Saves the new start right away, so if the end picker is never set the
                        // new start is still stored.
                        setTimeRange(fromTime, toTime);

                        if (fromListener != null)
                            fromListener.onTimeChanged(TimePreferenceFromTo.this, fromTime);

                        // The end picker opens only after the start is set, beginning at the
                        // current end time.
                        showPickerDialog(toTime, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
                                toTime = TimeUtils.timeToMillis(hourOfDay, minute);
                                setTimeRange(fromTime, toTime);

                                if (toListener != null)
                                    toListener.onTimeChanged(TimePreferenceFromTo.this, toTime);
                                // Fires only from the second picker, so it receives both new
                                // values together.
                                if (rangeListener != null)
                                    rangeListener.onTimeRangeSet(TimePreferenceFromTo.this, fromTime, toTime);
                            }
                        }, true);
                    }
                }, false);

                return true;
            }
        });
    }

    /**
     * Null sides fall back to the default time. The pair is then persisted, the summary is
     * refreshed, and notifyChanged lets the shown view update.
     */
    public void setTimeRange(Long fromTime, Long toTime) {
        if (fromTime == null)
            fromTime = TimeUtils.getDefaultTime();
        if (toTime == null)
            toTime = TimeUtils.getDefaultTime();

        this.fromTime = fromTime;
        this.toTime = toTime;

        persistTimes(fromTime, toTime);
        setSummary(getSummary());
        notifyChanged();
    }

    public void setToListener(OnTimeChangedListener toListener) {
        this.toListener = toListener;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        String time = a.getString(index);
        // A missing or empty default becomes 0|0, with both ends zero.
        if (time == null || time.equals(""))
            time = "0|0";
        return time;
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (defaultValue == null) {
            fromTime = toTime = TimeUtils.getDefaultTime();
        }
        // Restoring parses the stored string, reading 0|0 when nothing is stored. For example,
        // 300|600 gives from 300 and to 600.
        if (restorePersistedValue) {
            String saved = getPersistedString("0|0");
            fromTime = Long.parseLong(saved.split("\\|")[0]);
            toTime = Long.parseLong(saved.split("\\|")[1]);
        } else {
            // Splits the default string the same way and passes it through setTimeRange, which
            // also persists it.
            setTimeRange(Long.parseLong(((String) defaultValue).split("\\|")[0]), Long.parseLong(((String) defaultValue).split("\\|")[1]));
        }
    }
}
