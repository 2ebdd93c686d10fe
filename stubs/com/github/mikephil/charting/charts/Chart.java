/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, its 2.x API), which no registry
 * here serves: the chart views and data classes the app's chart wrappers use, drawn plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** A chart view: it keeps its data and draws it inside its offsets. */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    private MarkerView markerView;
    private OnChartValueSelectedListener selectionListener;
    private float extraTopOffset;
    private float extraBottomOffset;

    public Chart(Context context) {
        super(context);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** More room above the chart, in dp. */
    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    /** More room below the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /** Where the chart is drawn: the view less its padding and offsets. */
    protected RectF getContentRect() {
        float density = getResources().getDisplayMetrics().density;
        return new RectF(getPaddingLeft(), getPaddingTop() + extraTopOffset * density,
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - extraBottomOffset * density);
    }
}
