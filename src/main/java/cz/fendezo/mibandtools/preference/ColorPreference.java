/*
 * Stores one color int as a preference and shows it as a filled circle in the widget slot.
 * Clicking the row opens ColorPickerDialog seeded with the current color. A picked color goes
 * through setColor, which persists it and calls notifyChanged so the row rebinds and onBindView
 * repaints the circle. The value starts as the persisted int, or as the XML default, which is then
 * persisted.
 */
package cz.fendezo.mibandtools.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.widget.ColorPickerDialog;

public class ColorPreference extends Preference {

    /**
     * Transparent is also the fallback when reading the persisted value or the XML default.
     */
    private int color = Color.TRANSPARENT;

    public ColorPreference(Context context) {
        super(context);
        setupWidget();
    }

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWidget();
    }

    public ColorPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWidget();
    }

    @TargetApi(21)
    public ColorPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setupWidget();
    }

    /**
     * Every constructor calls this, so each instance gets the widget layout and the click
     * listener.
     */
    private void setupWidget() {
        setWidgetLayoutResource(R.layout.widget_color_preference);

        setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                new ColorPickerDialog(getContext(), color, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int newColor) {
                        setColor(newColor);
                    }
                }).show();
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        persistInt(color);
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);

        // The null check lets binding go ahead when the view has no such child.
        FrameLayout widgetView = (FrameLayout) view.findViewById(R.id.widget_color_preference_color);

        if (widgetView != null){
            widgetView.setBackground(drawable);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInteger(index, Color.TRANSPARENT);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        color = restorePersistedValue ? getPersistedInt(Color.TRANSPARENT) : (int) defaultValue;
        // A default is written back at once so later reads that restore the persisted value find
        // it.
        if (!restorePersistedValue) {
            persistInt(color);
        }
    }
}
