/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, its 2.x API), which no registry
 * here serves: the chart views and data classes the app's chart wrappers use, drawn plainly.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.widget.RelativeLayout;

/** The view shown over a selected value. */
public abstract class MarkerView extends RelativeLayout {
    public MarkerView(Context context) {
        super(context);
    }
}
