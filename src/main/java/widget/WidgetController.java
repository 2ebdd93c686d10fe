/*
 * Shows one widget's settings in spinners, check boxes, a seek bar and colour fields, and writes
 * them back into the same settings object when dispose() is called. Nothing reaches the settings
 * while the user edits. The view exists only after onCreateView, and dispose() depends on it to
 * read the screen.
 */
package widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import cz.fendezo.amazfittools.R;

/**
 * The screen that edits one widget's settings; dispose() takes what is on screen into them.
 */
public class WidgetController extends Fragment {
    /**
     * The caller's object: dispose() changes it in place, and the caller sees the changes.
     */
    private final WidgetSettings settings;
    /**
     * Null until onCreateView runs, which is how dispose() tells that there is nothing to read.
     */
    private View view;

    public WidgetController(WidgetSettings settings) {
        this.settings = settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.widget_settings, container, false);
        // modes are numbered from 1, the list from 0
        ((Spinner) view.findViewById(R.id.widget_top_mode)).setSelection(settings.getTopMode() - 1);
        ((Spinner) view.findViewById(R.id.widget_bottom_mode)).setSelection(settings.getBottomMode() - 1);
        ((CheckBox) view.findViewById(R.id.widget_rounded)).setChecked(settings.isRounded());
        ((CheckBox) view.findViewById(R.id.widget_units)).setChecked(settings.showUnits());
        ((CheckBox) view.findViewById(R.id.widget_heart_rate)).setChecked(settings.isHeartRateEnabled());
        ((SeekBar) view.findViewById(R.id.widget_brightness)).setProgress(settings.getBrightness());
        // Colours are written as eight hex digits of alpha and RGB, so 0xFF009688 shows as
        // #FF009688, even though the int is negative.
        showColor(R.id.widget_progress_color, settings.getProgressColor());
        showColor(R.id.widget_inner_color, settings.getInnerColor());
        showColor(R.id.widget_background_color, settings.getBackgroundColor());
        showColor(R.id.widget_text_color, settings.getTextColor());
        return view;
    }

    private void showColor(int id, int color) {
        ((EditText) view.findViewById(id)).setText(String.format("#%08X", color));
    }

    /**
     * A colour as typed (for example #FF009688), or the old one when it can't be read.
     */
    private int readColor(int id, int oldColor) {
        try {
            // parseColor takes #RRGGBB as opaque, so #009688 becomes 0xFF009688; a malformed entry
            // such as #12345 throws and keeps the old colour.
            return Color.parseColor(((EditText) view.findViewById(id)).getText().toString().trim());
        } catch (IllegalArgumentException e) {
            return oldColor;
        }
    }

    public void dispose() {
        // Without a view, the settings stay exactly as they were.
        if (view == null) {
            return;
        }
        // Adding 1 undoes the -1 applied on display, so list position 0 becomes mode 1.
        settings.setTopMode(((Spinner) view.findViewById(R.id.widget_top_mode)).getSelectedItemPosition() + 1);
        settings.setBottomMode(((Spinner) view.findViewById(R.id.widget_bottom_mode)).getSelectedItemPosition() + 1);
        settings.setRounded(((CheckBox) view.findViewById(R.id.widget_rounded)).isChecked());
        settings.setShowUnits(((CheckBox) view.findViewById(R.id.widget_units)).isChecked());
        settings.setHeartRateEnabled(((CheckBox) view.findViewById(R.id.widget_heart_rate)).isChecked());
        settings.setBrightness(((SeekBar) view.findViewById(R.id.widget_brightness)).getProgress());
        // Each colour passes its current value as the fallback, so an unreadable field changes
        // only that colour.
        settings.setProgressColor(readColor(R.id.widget_progress_color, settings.getProgressColor()));
        settings.setInnerColor(readColor(R.id.widget_inner_color, settings.getInnerColor()));
        settings.setBackgroundColor(readColor(R.id.widget_background_color, settings.getBackgroundColor()));
        settings.setTextColor(readColor(R.id.widget_text_color, settings.getTextColor()));
    }
}
