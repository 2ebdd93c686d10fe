/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, its 2.x API), which no registry
 * here serves: the chart views and data classes the app's chart wrappers use, drawn plainly.
 */
package com.github.mikephil.charting.data;

/** The value of one bar. */
public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
