/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, its 2.x API), which no registry
 * here serves: the chart views and data classes the app's chart wrappers use, drawn plainly.
 */
package com.github.mikephil.charting.data;

/** A value at an x index (the index of its x label). */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
