// Stand-in for com.github.mikephil.charting.components.MarkerView (MPAndroidChart 3.1.0): a layout shown over the
// touched point of a chart. Subclasses fill it in refreshContent and place it with getOffset.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout {

    private WeakReference<LineChart> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        measureAndLayout();
    }

    public void setChartView(LineChart chart) {
        chartView = new WeakReference<>(chart);
    }

    public LineChart getChartView() {
        return chartView == null ? null : chartView.get();
    }

    /** Called with the touched entry before the marker is drawn; re-measures the layout for its new content. */
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    /** Where the marker's top-left corner goes, relative to the point. */
    public MPPointF getOffset() {
        return new MPPointF(0, 0);
    }

    /** Draws the marker at the point, moved as little as needed to stay inside the chart. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float left = posX + offset.x;
        float top = posY + offset.y;
        LineChart chart = getChartView();
        if (chart != null) {
            left = Math.max(0, Math.min(left, chart.getWidth() - getWidth()));
            if (top < 0) {
                top = posY;
            }
            top = Math.min(top, chart.getHeight() - getHeight());
        }
        int save = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(save);
    }

    private void measureAndLayout() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
