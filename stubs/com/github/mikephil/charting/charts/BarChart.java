/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, its 2.x API), which no registry
 * here serves: the chart views and data classes the app's chart wrappers use, drawn plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** One bar per entry at its x index, from the axis minimum (0, or the lowest value when auto scaled) to the highest value. */
public class BarChart extends Chart<BarData> {
    private final YAxis axisLeft = new YAxis();
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private boolean autoScaleMinMax;

    public BarChart(Context context) {
        super(context);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The drag, scale and pinch flags are only stored here and never read, unlike MPAndroidChart,
     * where they turn on touch gestures.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Values are written on the bars only while there are no more bars than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    /**
     * Draws only the first data set, four grid bands and no axis labels, unlike MPAndroidChart,
     * which draws every set and labels its axes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData data = getData();
        if (data == null || data.getXVals().isEmpty()) {
            return;
        }
        BarDataSet set = data.getDataSetByIndex(0);
        float min = Float.MAX_VALUE;
        float max = 0;
        for (BarEntry entry : set.getYVals()) {
            max = Math.max(max, entry.getVal());
            min = Math.min(min, entry.getVal());
        }
        if (!autoScaleMinMax || min > max) {
            min = 0;
        }
        RectF area = getContentRect();
        if (axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            for (int i = 0; i <= 4; i++) {
                float y = area.bottom - area.height() * i / 4;
                canvas.drawLine(area.left, y, area.right, y, paint);
            }
        }
        float width = area.width() / data.getXVals().size();
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getYVals().get(i);
            float top = max > min ? area.bottom - area.height() * (entry.getVal() - min) / (max - min) : area.bottom;
            float left = area.left + entry.getXIndex() * width;
            paint.setColor(set.getColor(i));
            canvas.drawRect(left + width * 0.1f, top, left + width * 0.9f, area.bottom, paint);
            if (set.isDrawValuesEnabled() && set.getEntryCount() <= maxVisibleValueCount) {
                paint.setColor(0xFF000000);
                canvas.drawText(String.valueOf(Math.round(entry.getVal())), left + width * 0.1f,
                        drawValueAboveBar ? top - 2 : top + paint.getTextSize(), paint);
            }
        }
    }
}
