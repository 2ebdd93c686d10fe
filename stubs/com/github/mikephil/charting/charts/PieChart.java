/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, its 2.x API), which no registry
 * here serves: the chart views and data classes the app's chart wrappers use, drawn plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/** One slice per entry, its angle its share of the sum, with or without a hole in the middle. */
public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;
    private boolean rotationEnabled = true;
    private boolean drawSliceText = true;

    public PieChart(Context context) {
        super(context);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Whether each slice shows its x label. */
    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieData data = getData();
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSetByIndex(0);
        float sum = 0;
        for (Entry entry : set.getYVals()) {
            sum += entry.getVal();
        }
        RectF area = getContentRect();
        float radius = Math.min(area.width(), area.height()) / 2;
        RectF circle = new RectF(area.centerX() - radius, area.centerY() - radius, area.centerX() + radius, area.centerY() + radius);
        float angle = 270;
        for (int i = 0; i < set.getEntryCount() && sum > 0; i++) {
            Entry entry = set.getYVals().get(i);
            float sweep = 360 * entry.getVal() / sum;
            paint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            float x = (float) (area.centerX() + radius * 0.7 * Math.cos(middle));
            float y = (float) (area.centerY() + radius * 0.7 * Math.sin(middle));
            String text = (drawSliceText ? data.getXVals().get(entry.getXIndex()) + " " : "")
                    + (set.isDrawValuesEnabled() ? String.valueOf(Math.round(entry.getVal())) : "");
            paint.setColor(0xFF000000);
            canvas.drawText(text, x, y, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(area.centerX(), area.centerY(), radius / 2, paint);
        }
    }
}
