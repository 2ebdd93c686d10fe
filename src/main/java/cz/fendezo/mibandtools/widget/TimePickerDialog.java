/*
 * Wraps the material time picker so listeners get the chosen hour and minute together with the
 * picker's RadialPickerLayout. The library's seconds are dropped on the way.
 */
package cz.fendezo.mibandtools.widget;

import com.wdullaer.materialdatetimepicker.R;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;

/**
 * The material time picker, handing the chosen hour and minute with the picker's dial to the
 * listener.
 */
public class TimePickerDialog extends com.wdullaer.materialdatetimepicker.time.TimePickerDialog {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute);
    }

    public static TimePickerDialog newInstance(final OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode) {
        final TimePickerDialog dialog = new TimePickerDialog();
        // The picker starts at 0 seconds. The seconds the library hands back are not passed to the
        // callback.
        dialog.initialize(new com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(com.wdullaer.materialdatetimepicker.time.TimePickerDialog view, int hourOfDay, int minute, int second) {
                // With a null callback the chosen time goes nowhere.
                if (callback != null) {
                    // The dial is looked up by the library's mdtp_time_picker id. While the dialog
                    // has no view yet, the callback gets null for it.
                    callback.onTimeSet(view.getView() == null ? null : (RadialPickerLayout) view.getView().findViewById(R.id.mdtp_time_picker), hourOfDay, minute);
                }
            }
        }, hourOfDay, minute, 0, is24HourMode);
        return dialog;
    }
}
