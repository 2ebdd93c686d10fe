/*
 * Preference that holds a time of day as a long and lets the user change it through a time picker
 * dialog shown with the hosting Activity's FragmentManager. A click opens the picker set to the
 * current value. The chosen hour and minute are turned into millis, persisted, shown as the
 * summary and passed to the listener. The starting value is either the persisted long or the XML
 * default, and TimeUtils.defaultTime is used when that default is null.
 */
package cz.fendezo.mibandtools.preference;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;

import cz.fendezo.mibandtools.widget.TimePickerDialog;

import util.TimeUtils;

public class TimePreference extends Preference {

    /**
     * Boxed so getSummary can test for null. initPreference fills it in every constructor, so
     * getValue's unboxing starts from a set value.
     */
    private Long value;

    private OnTimeChangedListener listener;

    public TimePreference(Context context) {
        super(context);
        initPreference();
    }

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPreference();
    }

    @TargetApi(21)
    public TimePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPreference();
    }

    @Override
    public CharSequence getSummary() {
        // A null summary leaves the preference without summary text.
        if (value == null) {
            return null;
        }
        return TimeUtils.format(getContext(), value);
    }

    public void setListener(final OnTimeChangedListener listener) {
        this.listener = listener;
    }

    protected void initPreference() {
        value = TimeUtils.defaultTime();
        setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                // forceShow is false, so a second click while the picker is open does not stack
                // another dialog.
                return showPickerDialog(value, new cz.fendezo.mibandtools.widget.TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
                        value = TimeUtils.toMillis(hourOfDay, minute);
                        // setValue persists and refreshes the summary before the listener runs, so
                        // the listener sees the stored value.
                        setValue(value);
                        if (listener != null) {
                            listener.onTimeChanged(TimePreference.this, value);
                        }
                    }
                }, false);
            }
        });
    }

    public long getValue() {
        return value;
    }

    public FragmentManager findFragmentManager() {
        try {
            // A context that is not an Activity makes the cast throw, which yields null, and the
            // click then opens nothing.
            Activity activity = (Activity) getContext();
            return activity.getFragmentManager();
        } catch (Exception e) {
            return null;
        }
    }

    public void setValue(Long value) {
        if (value == null) {
            value = TimeUtils.defaultTime();
        }
        this.value = value;
        persistLong(value);
        setSummary(getSummary());
        notifyChanged();
    }

    // Unless forced, does nothing while a picker dialog is already shown.
    protected boolean showPickerDialog(long time, cz.fendezo.mibandtools.widget.TimePickerDialog.OnTimeSetListener callback, boolean forceShow) {
        final FragmentManager fManager = findFragmentManager();
        if (fManager == null) {
            // Returns true even without a dialog, so the click still counts as handled.
            return true;
        }
        // The fixed tag is what lets findFragmentByTag detect a picker already on screen.
        final String fTag = "MaterialTimePickerDialog";
        if (!forceShow && fManager.findFragmentByTag(fTag) != null) {
            return true;
        }
        TimePickerDialog
                .newInstance(callback, TimeUtils.hour(time), TimeUtils.minute(time), DateFormat.is24HourFormat(getContext()))
                .show(fManager, fTag);
        return true;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Read as an int, with 0 when the attribute gives none.
        return Long.valueOf(a.getInteger(index, 0));
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (defaultValue == null) {
            value = TimeUtils.defaultTime();
        }
        // When restoring, the persisted long replaces value, with 0 if nothing was stored.
        // Otherwise setValue persists the default and turns null into TimeUtils.defaultTime.
        if (restoreValue) {
            value = getPersistedLong(0);
        } else {
            setValue((Long) defaultValue);
        }
    }

    /**
     * Invoked only after a picker selection, once the new value is persisted.
     */
    public interface OnTimeChangedListener {
        void onTimeChanged(Preference preference, long newValue);
    }

}
