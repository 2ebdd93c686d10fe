/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, its 2.x API), which no registry
 * here serves: the chart views and data classes the app's chart wrappers use, drawn plainly.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;

/** Told when the user selects a value of the chart, or none. */
public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex);

    void onNothingSelected();
}
