/*
 * LineChart that logs each touch event's action code under the tag "TAG" before dispatching it
 * unchanged through LineChart.
 */
package com.selretix.bitcoindog.widget.chart.view;

import android.util.Log;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

public class MyDepthChart extends LineChart {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i("TAG", "tree dispatch touch:" + ev.getAction());
        return super.dispatchTouchEvent(ev);
    }

    protected MyDepthChart() {
        super(null);
    }

}
