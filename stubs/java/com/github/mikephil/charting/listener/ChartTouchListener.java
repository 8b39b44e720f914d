// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;

/** Turns the chart's touch events into gestures and reports them to its OnChartGestureListener. */
public abstract class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /**
     * MPAndroidChart's ChartGesture also has X_ZOOM, Y_ZOOM and ROTATE, which this stub lacks.
     */
    public enum ChartGesture { NONE, DRAG, PINCH_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    protected ChartGesture mLastGesture = ChartGesture.NONE;
    protected final Chart<?> mChart;
    protected final GestureDetector mGestureDetector;

    protected ChartTouchListener(Chart<?> chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    protected OnChartGestureListener listener() {
        return mChart.getOnChartGestureListener();
    }

    protected void startAction(MotionEvent me) {
        if (listener() != null) listener().a(me, mLastGesture);
    }

    protected void endAction(MotionEvent me) {
        if (listener() != null) listener().b(me, mLastGesture);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        if (listener() != null) listener().a(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // This only reports the tap, while MPAndroidChart's BarLineChartTouchListener also zooms
        // in when double-tap zoom is enabled.
        mLastGesture = ChartGesture.DOUBLE_TAP;
        if (listener() != null) listener().b(e);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        if (listener() != null) listener().c(e);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        if (listener() != null) listener().onChartFling(e1, e2, velocityX, velocityY);
        return true;
    }
}
